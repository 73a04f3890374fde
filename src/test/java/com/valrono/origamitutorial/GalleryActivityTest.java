/*
 * Robolectric tests that build GalleryActivity and check the thumbnail grid, tap-to-open and back
 * handling, load-more paging, the About button and screenshot sharing. setUp takes the grid as the
 * preview's first child, which holds because BigImagePreview adds the grid before the pager.
 */
package com.valrono.origamitutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    private GalleryActivity activity;
    private BigImagePreview preview;
    private GridView grid;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        preview = activity.findViewById(R.id.bigImagePreview);
        grid = (GridView) preview.getChildAt(0);
    }

    @Test
    public void galleryShowsTheScreenshots() {
        assertEquals(100, grid.getCount());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int rowHeight = 0;
        // Rebuilds the first row's height the way the grid adapter does: decode only the bounds,
        // scale each height to a 60 dp column and keep the tallest.
        for (int i = 0; i < grid.getNumColumns(); i++) {
            BitmapFactory.decodeResource(activity.getResources(), (Integer) grid.getItemAtPosition(i), options);
            rowHeight = Math.max(rowHeight, (int) CommonUtil.dip2px(activity, 60f) * options.outHeight / options.outWidth);
        }
        assertEquals(rowHeight, grid.getChildAt(0).getHeight());
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
    }

    @Test
    public void tapOpensThePagerAndBackShrinksItThenCloses() {
        // Fires the grid's click listener for position 60, which should open the pager at that
        // image.
        grid.performItemClick(null, 60, 60);
        assertEquals(View.VISIBLE, preview.getPager().getVisibility());
        assertEquals(60, preview.getViewPagerCurPosition());

        activity.onBackPressed();
        // Idles for one second so the 300 ms shrink animation and its end action, which hides the
        // pager, have both run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, preview.getPager().getVisibility());
        assertTrue(grid.getFirstVisiblePosition() <= 60 && 60 <= grid.getLastVisiblePosition());
        assertTrue(!activity.isFinishing());

        // The first back press only closed the pager; this second one, with the pager hidden, is
        // expected to finish the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scrollingToTheEndLoadsTwiceThenNothing() {
        // Each pass jumps to the last cell. The expected counts mean two loads of 100 each, then a
        // third call that adds nothing.
        for (int count : new int[] {200, 300, 300}) {
            grid.setSelection(grid.getCount() - 1);
            // Idles the main looper so scroll callbacks and any posted data changes are processed.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(count, grid.getCount());
            // The pager count must match the grid, since both adapters read the same list.
            assertEquals(count, preview.getPager().getAdapter().getCount());
        }
    }

    @Test
    public void aboutGreetsAndOpensTentang() {
        activity.findViewById(R.id.image_gallery_activity_btn3).performClick();
        assertEquals("Welcome to our app developers", ShadowToast.getTextOfLatestToast());
        // Starts tentang from the intent the About button fired, then reads the first view inside
        // its content frame.
        tentang about = Robolectric.buildActivity(tentang.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.about_text), text.getText().toString());
    }

    @Test
    public void shareSendsAScreenshotOfRootView() throws Exception {
        // With a directory sitting at the screenshot path, the test expects sharing to start
        // nothing.
        ScreenshotContentProvider.getFile(activity).mkdir();
        activity.onShareClick(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ScreenshotContentProvider.getFile(activity).delete();
        ((ViewGroup) activity.findViewById(R.id.image_gallery_activity_btn3).getParent()).getChildAt(1).performClick();
        // The started intent is a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads the PNG back through the provider's URI. Its height must equal the root view's,
        // showing the screenshot covers the whole root.
        BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri), null, options);
        View root = activity.findViewById(R.id.rootView);
        assertEquals(root.getHeight(), options.outHeight);
    }
}
