/*
 * Checks that BottleCommentListAdapter fills a row of listview_bottle_and_comment_row with the
 * comment's text and a date formatted from its dateCommented time.
 */
package me.zennorel.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import me.zennorel.R;
import me.zennorel.dataobject.Comment;

@RunWith(RobolectricTestRunner.class)
public class BottleCommentListAdapterTest {

	@Test
	public void rowShowsTheCommentAndItsDate() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Comment comment = new Comment();
		comment.text = "nice";
		// Noon UTC in the middle of the month is still January 2014 in every time zone, so the
		// contains check does not depend on the default zone.
		comment.dateCommented = 1389787200000L; // 15 Jan 2014, 12:00 UTC
		ArrayList<Comment> comments = new ArrayList<Comment>();
		comments.add(comment);
		// Passing null as convertView and a fresh FrameLayout as parent makes the adapter inflate
		// a new row instead of reusing one.
		View row = new BottleCommentListAdapter(activity, R.layout.listview_bottle_and_comment_row, comments)
				.getView(0, null, new FrameLayout(activity));
		assertEquals("nice", ((TextView) row.findViewById(R.id.bottle_comment_text)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.bottle_comment_date)).getText().toString().contains("Jan 2014"));
	}
}
