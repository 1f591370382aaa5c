/*
 * Stores bottles and their pictures in a local SQLite database and rebuilds Bottle, Picture and
 * User model objects from the rows. A bottle row holds message text, sender id, parent id, a
 * picture id, sent and received times, and two flags, tracker and like, that this class sets to 0
 * or 1. A picture row holds an id, a URL and an upload time and is linked from bottles by picture
 * id. The save methods check for an existing row by id through countRows first, so saving the same
 * bottle or picture again inserts nothing. The list queries inner-join bottles to pictures and
 * sort newest received first, and the tracker flag splits them into an untracked set and a tracked
 * set.
 */
package me.zennorel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.appspot.inspired_rock_495.zennoRelService.model.Bottle;
import com.appspot.inspired_rock_495.zennoRelService.model.Picture;
import com.appspot.inspired_rock_495.zennoRelService.model.User;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * onUpgrade rebuilds the schema only when coming from version 4 or lower, so a device moving
     * from 4 to 5 loses all stored bottles and pictures, while a later move from 5 upward changes
     * nothing.
     */
    private static final int DATABASE_VERSION = 5;
    private static final String DATABASE_NAME = "secret_bottle";
    private static final String TABLE_BOTTLE = "bottle";
    private static final String TABLE_PICTURE = "picture";
    /**
     * onCreate never creates this table; onUpgrade only names it so that it is dropped on upgrade.
     */
    private static final String TABLE_COMMENT = "comment";
    
    /**
     * Bottle columns; the tracker and like columns hold 0 or 1 as written by saveBottle and the
     * like and track methods.
     */
    private static final String COLUMN_BOTTLE_ID = "bottle_id";
    private static final String COLUMN_BOTTLE_TEXT = "bottle_text";
    private static final String COLUMN_BOTTLE_PICTURE_ID = "bottle_picture_id";
    private static final String COLUMN_BOTTLE_DATE_SENT = "bottle_date_sent";
    private static final String COLUMN_BOTTLE_DATE_RECEIVE = "bottle_date_receive";
    private static final String COLUMN_BOTTLE_USER_ID = "bottle_user_id";
    private static final String COLUMN_BOTTLE_TRACKER = "bottle_tracker";
    private static final String COLUMN_BOTTLE_LIKE = "bottle_like";
    private static final String COLUMN_BOTTLE_PARENT_ID = "bottle_parent_id";
    
    /**
     * Picture columns have names distinct from the bottle columns, so a joined row can be read by
     * plain column name without ambiguity.
     */
    private static final String COLUMN_PICTURE_ID = "picture_id";
    private static final String COLUMN_PICTURE_URL = "picture_url";
    private static final String COLUMN_PICTURE_DATE_UPLOADED = "picture_date_uploaded";

    private static final String TAG = "DatabaseHandler";
    
    /**
     * SQLiteOpenHelper only opens the database, creating or upgrading it through onCreate or
     * onUpgrade, on the first getReadableDatabase or getWritableDatabase call, not here.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every id and time column is declared INT. SQLite gives it integer affinity, but only
        // INTEGER PRIMARY KEY would alias the rowid, so bottle_id is a plain unique key. Inserting
        // a duplicate id fails, and SQLiteDatabase.insert reports that by returning -1 instead of
        // throwing.
        String CREATE_BOTTLE_TABLE = "CREATE TABLE " + TABLE_BOTTLE + " ("
                + COLUMN_BOTTLE_ID + " INT PRIMARY KEY, "
                + COLUMN_BOTTLE_TEXT + " TEXT, "
                + COLUMN_BOTTLE_PICTURE_ID + " INT, "
                + COLUMN_BOTTLE_USER_ID + " INT, "
                + COLUMN_BOTTLE_TRACKER + " INT, "
                + COLUMN_BOTTLE_LIKE + " INT, "
                + COLUMN_BOTTLE_DATE_RECEIVE + " INT, "
                + COLUMN_BOTTLE_PARENT_ID + " INT, "
                + COLUMN_BOTTLE_DATE_SENT + " INT"
                + ");";
        
        String CREATE_PICTURE_TABLE = "CREATE TABLE " + TABLE_PICTURE + " ("
                + COLUMN_PICTURE_ID + " INT PRIMARY KEY, "
                + COLUMN_PICTURE_URL + " TEXT, "
                + COLUMN_PICTURE_DATE_UPLOADED + " INT"
                + ");";
        
        // There is no foreign key between the tables, so their creation order does not matter.
        db.execSQL(CREATE_BOTTLE_TABLE);
        db.execSQL(CREATE_PICTURE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the comment table as well, then rebuilds only the bottle and picture tables
        // through onCreate.
        if (oldVersion <= 4) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOTTLE);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_COMMENT);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PICTURE);
            onCreate(db);
        }
    }
    
    /**
     * Counts entries matching a value.
     * @param table Table name
     * @param column_id Column to select
     * @param column_name Column compared with the value
     * @param id Value to match
     * @return number of matching entries.
     */
    private int countRows(String table, String column_id, String column_name, String id) {
        // Only the value is bound as a query parameter; the table and column names are joined into
        // the SQL text. The result is the number of matching rows. For example, existBottle with
        // id 42 runs SELECT bottle_id FROM bottle WHERE bottle_id= ? with "42" and gets 0 or 1.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + column_id + " FROM " + table + " WHERE " + 
            column_name + "= ?" , new String[] { id });
        int combien = cursor.getCount();
        cursor.close();
        db.close();
        return combien;
    }

    /**
     * TABLE BOTTLE
     */
    
    /**
     * Write bottle to database
     * @param bottle bottle to be saved
     */
    public void saveBottle(Bottle bottle) {
        // A bottle without a user is never stored. The existence check runs its own query and
        // closes it before the writable handle is opened below.
        if (bottle != null && bottle.getUser() != null && !this.existBottle(bottle)) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_BOTTLE_ID, bottle.getId());
            values.put(COLUMN_BOTTLE_TEXT, bottle.getTitle());
            // If the picture is absent, the picture id column stays NULL. The list queries use an
            // inner join on that column, so such a bottle never appears in them.
            if (bottle.getPicture() != null)
                values.put(COLUMN_BOTTLE_PICTURE_ID, bottle.getPicture().getId());
            values.put(COLUMN_BOTTLE_USER_ID, bottle.getUser().getId());
            // A newly saved bottle starts untracked, which is what getBottles(userId) selects.
            values.put(COLUMN_BOTTLE_TRACKER, 0);
            // Received time is the local clock in milliseconds at save time, and every list query
            // sorts on this column.
            values.put(COLUMN_BOTTLE_DATE_RECEIVE, System.currentTimeMillis());
            values.put(COLUMN_BOTTLE_DATE_SENT, bottle.getDate());
            if (bottle.getParent() != null)
                values.put(COLUMN_BOTTLE_PARENT_ID, bottle.getParent().getId());
            SQLiteDatabase db = this.getWritableDatabase();
            try {
                db.insert(TABLE_BOTTLE, null, values);
                // The picture row is written after the bottle row, and savePicture skips it when
                // that picture id is already stored.
                if (bottle.getPicture() != null)
                    this.savePicture(bottle.getPicture());
            } finally {
                db.close();
            }
        }
    }
    
    /**
     * Returns specified bottle.
     * @param bottleId identification number of bottle
     * @return bottle
     */
    public Bottle getBottle(long bottleId) {
        // When no row matches, this default-constructed Bottle is returned as is, not null.
        Bottle bottle = new Bottle();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_BOTTLE + " WHERE " + COLUMN_BOTTLE_ID + " = ?";
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(bottleId) });
        try {
            if (cursor.moveToFirst()) {
                bottle.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_BOTTLE_ID)));
                bottle.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_BOTTLE_TEXT)));
                // The picture comes from a second query through getPicture(long), which yields
                // null when no picture row has that id.
                bottle.setPicture(this.getPicture(cursor.getLong(cursor.getColumnIndex(COLUMN_BOTTLE_PICTURE_ID))));
                // The bottle's date is set from the received time, not the sent time.
                bottle.setDate(cursor.getLong(cursor.getColumnIndex(COLUMN_BOTTLE_DATE_RECEIVE)));
            }
        } finally {
            cursor.close();
            db.close();
        }
        return bottle;    
    }

    /**
     * Returns untracked bottles not written by the given user.
     * @param userId identification number of user
     * @return untracked bottles of other users
     */
    public ArrayList<Bottle> getBottles(long userId) {
        ArrayList<Bottle> bottleList = new ArrayList<Bottle>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The user condition also keeps rows whose user id is NULL. The text '0' is compared
        // against an INT column, so SQLite converts it to the integer 0 before comparing. For
        // example, with userId 7 the query returns untracked bottles from user 3 or with no user,
        // but not from user 7.
        String query = "SELECT * FROM ( " + TABLE_BOTTLE + " INNER JOIN " + TABLE_PICTURE + " ON "
                + TABLE_BOTTLE + "." + COLUMN_BOTTLE_PICTURE_ID + " = " + TABLE_PICTURE + "."
                + COLUMN_PICTURE_ID + " ) WHERE ( " + COLUMN_BOTTLE_USER_ID + " != ? OR "
                + COLUMN_BOTTLE_USER_ID + " IS NULL ) AND " + COLUMN_BOTTLE_TRACKER + " = '0'"
                + " ORDER BY " + COLUMN_BOTTLE_DATE_RECEIVE + " DESC";
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(userId) });
        try {
            if (cursor.moveToFirst()) {
                do {
                    Bottle bottle = new Bottle();
                    bottle.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_BOTTLE_ID)));
                    bottle.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_BOTTLE_TEXT)));
                    // Reads the joined picture columns from this same cursor row, with no extra
                    // query.
                    bottle.setPicture(this.getPicture(cursor));
                    bottle.setDate(cursor.getLong(cursor.getColumnIndex(COLUMN_BOTTLE_DATE_RECEIVE)));
                    // User and parent are built holding only their ids; setId is chained, so its
                    // return value is the new object.
                    bottle.setUser(new User().setId(cursor.getLong(cursor.getColumnIndex(COLUMN_BOTTLE_USER_ID))));
                    bottle.setParent(new Bottle().setId(cursor.getLong(cursor.getColumnIndex(COLUMN_BOTTLE_PARENT_ID))));
                    bottleList.add(bottle);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }
        return bottleList;   
    }
    
    /**
     * Returns list of all bottles.
     * @return all bottles
     */
    public ArrayList<Bottle> getBottles() {
        ArrayList<Bottle> bottleList = new ArrayList<Bottle>();
        SQLiteDatabase db = this.getReadableDatabase();
        // No user or tracker filter is applied here, but the inner join still leaves out bottles
        // with no matching picture row.
        String query = "SELECT * FROM ( " + TABLE_BOTTLE + " INNER JOIN " + TABLE_PICTURE + " ON "
                + TABLE_BOTTLE + "." + COLUMN_BOTTLE_PICTURE_ID + " = " + TABLE_PICTURE + "."
                + COLUMN_PICTURE_ID + " ) ORDER BY " + COLUMN_BOTTLE_DATE_RECEIVE + " DESC";
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Fresh User and parent objects are created on each row, so no two bottles in
                    // the list share them.
                    User tmpUser = new User();
                    Bottle tmpBottle = new Bottle();
                    Bottle bottle = new Bottle();
                    bottle.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_BOTTLE_ID)));
                    bottle.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_BOTTLE_TEXT)));
                    bottle.setPicture(this.getPicture(cursor));
                    bottle.setDate(cursor.getLong(cursor.getColumnIndex(COLUMN_BOTTLE_DATE_RECEIVE)));
                    tmpUser.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_BOTTLE_USER_ID)));
                    bottle.setUser(tmpUser);
                    tmpBottle.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_BOTTLE_PARENT_ID)));
                    bottle.setParent(tmpBottle);
                    bottleList.add(bottle);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }
        return bottleList;   
    }
    
    /**
     * Check if bottle already exist.
     * @param bottle checked bottle
     * @return if exist
     */
    public boolean existBottle(Bottle bottle) {
        // A null bottle counts as not existing; otherwise the result is whether a row with its id
        // is found.
        if (bottle != null
            && (this.countRows(TABLE_BOTTLE, COLUMN_BOTTLE_ID,
                COLUMN_BOTTLE_ID, String.valueOf(bottle.getId())) > 0)) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Deletes bottle from database.
     * @param bottleId identification number of bottle
     */
    public void deleteBottle(long bottleId) {
        // Deleting an id that is not stored changes nothing, and the bottle's picture row is kept.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_BOTTLE,COLUMN_BOTTLE_ID + " = ?", new String[] { String.valueOf(bottleId) });
        db.close();
    }
    
    /**
     * TABLE PICTURE
     */
    
    /**
     * Write picture to database
     * @param picture picture to be saved
     */
    public void savePicture(Picture picture) {
        // Insert only happens when no picture with this id is stored yet.
        if (picture != null && !this.existPicture(picture)) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_PICTURE_ID, picture.getId());
            values.put(COLUMN_PICTURE_URL, picture.getUrl());
            values.put(COLUMN_PICTURE_DATE_UPLOADED, picture.getDate());
            SQLiteDatabase db = this.getWritableDatabase();
            db.insert(TABLE_PICTURE, null, values);
            db.close();
        }
    }
    
    /**
     * Check if picture already exist.
     * @param picture checked picture
     * @return if exist
     */
    public boolean existPicture(Picture picture) {
        if (picture != null
            && (this.countRows(TABLE_PICTURE, COLUMN_PICTURE_ID, COLUMN_PICTURE_ID,
                String.valueOf(picture.getId())) > 0)) {
            return true;
        }
        return false;
    }
    
    /**
     * Reads picture from the current row of the cursor.
     * @param cursor cursor positioned on a row with picture columns
     * @return picture
     */
    private Picture getPicture(Cursor cursor) {
        // The cursor must already be on a row that has the three picture columns, as in the joined
        // list queries or getPicture(long).
        Picture picture = new Picture();
        picture.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_PICTURE_ID)));
        picture.setUrl(cursor.getString(cursor.getColumnIndex(COLUMN_PICTURE_URL)));
        picture.setDate(cursor.getLong(cursor.getColumnIndex(COLUMN_PICTURE_DATE_UPLOADED)));
        return picture;
    }

    /**
     * Returns null when no picture has this id.
     */
    public Picture getPicture(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_PICTURE + " WHERE " + COLUMN_PICTURE_ID + " = ?";
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(id) });
        Picture picture = null;
        try {
            if (cursor.moveToFirst()) {
                picture = this.getPicture(cursor);
            }
        } finally {
            cursor.close();
            db.close();
        }
        return picture;
    }
    
    /**
     * Deletes picture from database.
     * @param id identification number of picture
     */
    public void deletePicture(long id) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The delete is not checked against bottles, so bottles can keep a picture id that no
            // longer matches a row.
            db.delete(TABLE_PICTURE,COLUMN_PICTURE_ID + " = ?", new String[] { String.valueOf(id) });
        } finally {
            db.close();
        }
    }
    
    /**
     * Add "Like" on bottle and mark it as tracked.
     * @param bottleId identification number of bottle
     * @return if bottle was tracked before
     */
    public boolean addLikeBottle(long bottleId) {
        // The tracked state is read before the update so the caller gets the state from before the
        // like. The update sits in finally, so it still runs if that read throws.
        boolean wasTracked = false;
        try {
            wasTracked = this.bottleIsTracked(bottleId);
        } finally {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_BOTTLE_TRACKER, 1);
            values.put(COLUMN_BOTTLE_LIKE, 1);
            // Sets both flags at once. An unknown id matches no row and changes nothing.
            db.update(TABLE_BOTTLE, values, COLUMN_BOTTLE_ID + " = ?", new String[] { String.valueOf(bottleId) });
        }
        return wasTracked;
    }

    /**
     * Remove "Like" on bottle.
     * @param bottleId identification number of bottle
     * @param isTracked if bottle stays tracked
     */
    public void removeLikeBottle(long bottleId, boolean isTracked) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Passing false resets tracker to 0, which puts the bottle back in the untracked list. For
        // example, if addLikeBottle returned false, passing false here restores the state from
        // before the like. Passing true leaves tracker as it is.
        if (!isTracked) {
            values.put(COLUMN_BOTTLE_TRACKER, 0);
        }
        values.put(COLUMN_BOTTLE_LIKE, 0);
        db.update(TABLE_BOTTLE, values, COLUMN_BOTTLE_ID + " = ?", new String[] { String.valueOf(bottleId) });
    }

    /**
     * Returns list of tracked bottles not written by the given user.
     * @param userId identification number of user
     * @return tracked bottles of other users
     */
    public ArrayList<Bottle> getTrackedBottles(long userId) {
        ArrayList<Bottle> bottleList = new ArrayList<Bottle>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The tracker value is bound as the text "1". Unlike getBottles(userId), the != test here
        // is never true for a NULL user id, so bottles without a user are left out.
        String query = "SELECT * FROM ( " + TABLE_BOTTLE + " INNER JOIN " + TABLE_PICTURE + " ON "
                + TABLE_BOTTLE + "." + COLUMN_BOTTLE_PICTURE_ID + " = " + TABLE_PICTURE + "."
                + COLUMN_PICTURE_ID + " ) WHERE " + COLUMN_BOTTLE_TRACKER + " = ? AND "
                + COLUMN_BOTTLE_USER_ID + " != ? "
                + " ORDER BY " + COLUMN_BOTTLE_DATE_RECEIVE + " DESC";
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(1), String.valueOf(userId) });
        try {
            if (cursor.moveToFirst()) {
                do {
                    Bottle bottle = new Bottle();
                    bottle.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_BOTTLE_ID)));
                    bottle.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_BOTTLE_TEXT)));
                    bottle.setPicture(this.getPicture(cursor));
                    bottle.setDate(cursor.getLong(cursor.getColumnIndex(COLUMN_BOTTLE_DATE_RECEIVE)));
                    bottle.setUser(new User().setId(cursor.getLong(cursor.getColumnIndex(COLUMN_BOTTLE_USER_ID))));
                    bottle.setParent(new Bottle().setId(cursor.getLong(cursor.getColumnIndex(COLUMN_BOTTLE_PARENT_ID))));
                    bottleList.add(bottle);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }
        return bottleList;   
    }

    /**
     * Check if bottle is liked.
     * @param bottleId identification number of bottle
     * @return if liked
     */
    public boolean bottleIsLiked(long bottleId) {
        SQLiteDatabase db = this.getReadableDatabase();
        // A row counts as liked only when its like column equals 1, so both 0 and NULL read as not
        // liked.
        String query = "SELECT * FROM " + TABLE_BOTTLE + " WHERE " + COLUMN_BOTTLE_ID + "= ?  AND "
                + COLUMN_BOTTLE_LIKE + "= ? ";
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(bottleId), String.valueOf(1) });
        int count = cursor.getCount();
        cursor.close();
        db.close();
        if (count > 0)
            return true;
        return false;
    }

    /**
     * Mark bottle as tracked.
     * @param bottleId identification number of bottle
     */
    public void trackBottle(long bottleId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only the tracker flag changes; the like flag is left as it was.
        values.put(COLUMN_BOTTLE_TRACKER, 1);
        db.update(TABLE_BOTTLE, values, COLUMN_BOTTLE_ID + " = ?", new String[] { String.valueOf(bottleId) });
    }

    /**
     * Check if bottle is tracked.
     * @param bottleId identification number of bottle
     * @return if tracked
     */
    public boolean bottleIsTracked(long bottleId) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The result is true when a row with this id has tracker 1; an unknown id gives false.
        String query = "SELECT * FROM " + TABLE_BOTTLE + 
                " WHERE " + COLUMN_BOTTLE_ID + "= ?  AND " + 
                COLUMN_BOTTLE_TRACKER + "= ? ";
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(bottleId), String.valueOf(1) });
        int count = cursor.getCount();
        cursor.close();
        db.close();
        if (count > 0)
            return true;
        return false;
    }

    /**
     * Returns list of bottles written by the given user.
     * @param userId identification number of user
     * @return bottles of the user
     */
    public ArrayList<Bottle> getMyBottles(long userId) {
        ArrayList<Bottle> bottleList = new ArrayList<Bottle>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Matches only the given user's bottles and still requires a joined picture row; rows are
        // mapped the same way as in the other list queries.
        String query = "SELECT * FROM ( " + TABLE_BOTTLE + " INNER JOIN " + TABLE_PICTURE + " ON "
                + TABLE_BOTTLE + "." + COLUMN_BOTTLE_PICTURE_ID + " = " + TABLE_PICTURE + "."
                + COLUMN_PICTURE_ID + " ) WHERE " + COLUMN_BOTTLE_USER_ID + " = ?"
                + " ORDER BY " + COLUMN_BOTTLE_DATE_RECEIVE + " DESC";
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(userId) });
        try {
            if (cursor.moveToFirst()) {
                do {
                    Bottle bottle = new Bottle();
                    bottle.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_BOTTLE_ID)));
                    bottle.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_BOTTLE_TEXT)));
                    bottle.setPicture(this.getPicture(cursor));
                    bottle.setDate(cursor.getLong(cursor.getColumnIndex(COLUMN_BOTTLE_DATE_RECEIVE)));
                    bottle.setUser(new User().setId(cursor.getLong(cursor.getColumnIndex(COLUMN_BOTTLE_USER_ID))));
                    bottle.setParent(new Bottle().setId(cursor.getLong(cursor.getColumnIndex(COLUMN_BOTTLE_PARENT_ID))));
                    bottleList.add(bottle);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }
        return bottleList;
    }
}
