/*
 * Exercises DatabaseHandler against the Robolectric application's database. The tests cover which
 * bottles saveBottle keeps, how the list queries split bottles into untracked, tracked and own
 * ones by the current user's id, how a like tracks a bottle and an unlike restores the earlier
 * tracked state, and what unknown ids return. The size checks assume that each test starts from an
 * empty database.
 */
package me.zennorel.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.appspot.inspired_rock_495.zennoRelService.model.Bottle;
import com.appspot.inspired_rock_495.zennoRelService.model.Picture;
import com.appspot.inspired_rock_495.zennoRelService.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	private static final long ME = 7;
	private static final long OTHER = 8;

	private final DatabaseHandler mDb = new DatabaseHandler(RuntimeEnvironment.getApplication());

	private static Bottle bottle(long id, long userId, boolean withPicture) {
		Bottle bottle = new Bottle().setId(id).setTitle("bottle " + id).setDate(1000L + id)
				.setUser(new User().setId(userId));
		if (withPicture)
			bottle.setPicture(new Picture().setId(100 + id).setUrl("http://pictures/" + id).setDate(5L));
		return bottle;
	}

	/**
	 * Asserts that the list holds exactly one bottle before returning its id, so a query that also
	 * returns another bottle fails here rather than by order.
	 */
	private static long firstId(ArrayList<Bottle> bottles) {
		assertEquals(1, bottles.size());
		return bottles.get(0).getId();
	}

	@Test
	public void savesOnlyBottlesWithAUserAndOnlyOnce() {
		// Built with a picture and then stripped of its user, so the missing user is the only
		// reason it is not stored.
		Bottle noUser = bottle(1, ME, true).setUser(null);
		mDb.saveBottle(noUser);
		assertFalse(mDb.existBottle(noUser));

		mDb.saveBottle(bottle(2, OTHER, true));
		// A second save of id 2 with a new title keeps the first title and a single row, so saving
		// again does not update an existing bottle.
		mDb.saveBottle(bottle(2, OTHER, true).setTitle("changed"));
		assertEquals("bottle 2", mDb.getBottle(2).getTitle());
		assertEquals(1, mDb.getBottles().size());
	}

	@Test
	public void listsLeaveOutBottlesWithoutAPictureRow() {
		mDb.saveBottle(bottle(1, OTHER, false));
		mDb.saveBottle(bottle(2, ME, false));
		// Tracking bottle 1 puts a picture-less bottle into the tracked case as well, so all four
		// queries are shown to drop it.
		mDb.trackBottle(1);
		assertTrue(mDb.getBottles().isEmpty());
		assertTrue(mDb.getBottles(ME).isEmpty());
		assertTrue(mDb.getTrackedBottles(ME).isEmpty());
		assertTrue(mDb.getMyBottles(ME).isEmpty());
	}

	@Test
	public void listsSplitUntrackedTrackedAndOwnBottles() {
		mDb.saveBottle(bottle(1, OTHER, true));
		mDb.saveBottle(bottle(2, OTHER, true));
		mDb.saveBottle(bottle(3, ME, true));
		mDb.trackBottle(2);
		assertEquals(1, firstId(mDb.getBottles(ME)));
		assertEquals(2, firstId(mDb.getTrackedBottles(ME)));
		assertEquals(3, firstId(mDb.getMyBottles(ME)));
		assertEquals("http://pictures/3", mDb.getMyBottles(ME).get(0).getPicture().getUrl());
	}

	@Test
	public void likeReturnsTheTrackedStateThatUnlikeRestores() {
		mDb.saveBottle(bottle(1, OTHER, true));
		mDb.saveBottle(bottle(2, OTHER, true));
		mDb.trackBottle(2);

		// addLikeBottle returns whether the bottle was tracked before the like; passing that value
		// to removeLikeBottle decides whether it stays tracked after the unlike, as the second
		// half shows for bottle 2.
		boolean wasTracked = mDb.addLikeBottle(1);
		assertFalse(wasTracked);
		assertTrue(mDb.bottleIsLiked(1));
		assertTrue(mDb.bottleIsTracked(1));
		mDb.removeLikeBottle(1, wasTracked);
		assertFalse(mDb.bottleIsLiked(1));
		assertFalse(mDb.bottleIsTracked(1));

		wasTracked = mDb.addLikeBottle(2);
		assertTrue(wasTracked);
		mDb.removeLikeBottle(2, wasTracked);
		assertFalse(mDb.bottleIsLiked(2));
		assertTrue(mDb.bottleIsTracked(2));
	}

	@Test
	public void unknownIdsGiveAnEmptyBottleAndNoPicture() {
		// An unknown id gives a Bottle object with a null id and title rather than null, while
		// getPicture gives null.
		Bottle bottle = mDb.getBottle(42);
		assertNull(bottle.getId());
		assertNull(bottle.getTitle());
		assertNull(mDb.getPicture(42));
	}
}
