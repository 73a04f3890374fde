/*
 * Shows a gallery of bundled drawable screenshots in a BigImagePreview, alongside an about button,
 * a banner ad and screen sharing. onCreate reads each drawable's pixel size without decoding its
 * pixels, then gives the preview three parallel lists of resource ids, widths and heights; the
 * preview's load-more callback sends these lists back to it. onBackPressed closes the full-size
 * pager, when it is showing, before leaving the activity. onShareClick has makeScreenShot render
 * the root view into the file from ScreenshotContentProvider.getFile, then offers a content URI
 * through a send chooser.
 */
package com.valrono.origamitutorial;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends AppCompatActivity {

    /**
     * Holds drawable resource ids, not URLs; index i in this list and the two size lists below
     * describes the same image.
     */
    private List<Integer> mUrlList;
    private List<Integer> mImgWidthList;
    private List<Integer> mImgHeightList;

    private BigImagePreview mPreview;

    /**
     * PNG is lossless, so Bitmap.compress ignores the quality value given with it.
     */
    private static final Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    private static final int COMPRESSION_QUALITY = 50;

    /**
     * Counts loadMore callbacks; it starts at 0 and is never reset.
     */
    private int times;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        Button aboutButton = findViewById(R.id.image_gallery_activity_btn3);
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(GalleryActivity.this, "Welcome to our app developers", Toast.LENGTH_LONG).show();
                Intent intent1 = new Intent(GalleryActivity.this, tentang.class);
                startActivity(intent1);
            }
        });

        mPreview = findViewById(R.id.bigImagePreview);

        mImgWidthList = new ArrayList<>();
        mImgHeightList = new ArrayList<>();

        int[] listedphotoid = {R.drawable.screenshot_1, R.drawable.screenshot_2, R.drawable.screenshot_3,
                R.drawable.screenshot_4, R.drawable.screenshot_5, R.drawable.screenshot_6, R.drawable.screenshot_7,
                R.drawable.screenshot_8, R.drawable.screenshot_9, R.drawable.screenshot_10,
                R.drawable.screenshot_11, R.drawable.screenshot_12, R.drawable.screenshot_13,
                R.drawable.screenshot_14, R.drawable.screenshot_15, R.drawable.screenshot_16,
                R.drawable.screenshot_17, R.drawable.screenshot_18, R.drawable.screenshot_19,
                R.drawable.screenshot_20, R.drawable.screenshot_21, R.drawable.screenshot_22,
                R.drawable.screenshot_23, R.drawable.screenshot_24, R.drawable.screenshot_25,
                R.drawable.screenshot_26, R.drawable.screenshot_27, R.drawable.screenshot_28,
                R.drawable.screenshot_29, R.drawable.screenshot_30, R.drawable.screenshot_31,
                R.drawable.screenshot_32, R.drawable.screenshot_33, R.drawable.screenshot_34,
                R.drawable.screenshot_35, R.drawable.screenshot_36, R.drawable.screenshot_37,
                R.drawable.screenshot_38, R.drawable.screenshot_39, R.drawable.screenshot_40,
                R.drawable.screenshot_41, R.drawable.screenshot_42, R.drawable.screenshot_43,
                R.drawable.screenshot_44, R.drawable.screenshot_45, R.drawable.screenshot_46,
                R.drawable.screenshot_47, R.drawable.screenshot_48, R.drawable.screenshot_49,
                R.drawable.screenshot_50, R.drawable.screenshot_51, R.drawable.screenshot_52,
                R.drawable.screenshot_53, R.drawable.screenshot_54, R.drawable.screenshot_55,
                R.drawable.screenshot_56, R.drawable.screenshot_57, R.drawable.screenshot_58,
                R.drawable.screenshot_59, R.drawable.screenshot_60, R.drawable.screenshot_61,
                R.drawable.screenshot_62, R.drawable.screenshot_63, R.drawable.screenshot_64,
                R.drawable.screenshot_65, R.drawable.screenshot_66, R.drawable.screenshot_67,
                R.drawable.screenshot_68, R.drawable.screenshot_69, R.drawable.screenshot_70,
                R.drawable.screenshot_71, R.drawable.screenshot_72, R.drawable.screenshot_73,
                R.drawable.screenshot_74, R.drawable.screenshot_75, R.drawable.screenshot_76,
                R.drawable.screenshot_77, R.drawable.screenshot_78, R.drawable.screenshot_79,
                R.drawable.screenshot_80, R.drawable.screenshot_81, R.drawable.screenshot_82,
                R.drawable.screenshot_83, R.drawable.screenshot_84, R.drawable.screenshot_85,
                R.drawable.screenshot_86, R.drawable.screenshot_87, R.drawable.screenshot_88,
                R.drawable.screenshot_89, R.drawable.screenshot_90, R.drawable.screenshot_91,
                R.drawable.screenshot_92, R.drawable.screenshot_93, R.drawable.screenshot_94,
                R.drawable.screenshot_95, R.drawable.screenshot_96, R.drawable.screenshot_97,
                R.drawable.screenshot_98, R.drawable.screenshot_99, R.drawable.screenshot_100};

        // Only the image bounds are decoded, to collect each image's size
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag set, decodeResource returns null and only fills outWidth and outHeight,
        // so no bitmap memory is allocated for the images.
        options.inJustDecodeBounds = true;

        // A sample size of 1 makes the divisions below leave the sizes unchanged; for example, an
        // outWidth of 1080 is stored as 1080.
        int sampleSize = 1;
        options.inSampleSize = sampleSize;

        mUrlList = new ArrayList<>();

        for (int i = 0; i < listedphotoid.length; i++) {
            // The same options object is reused, and each call overwrites outWidth and outHeight,
            // so they must be read right after this call and before the next decode.
            BitmapFactory.decodeResource(getResources(), listedphotoid[i], options);

            mImgWidthList.add(options.outWidth / sampleSize);
            mImgHeightList.add(options.outHeight / sampleSize);

            mUrlList.add(listedphotoid[i]);
        }

        // The three dp values are converted to pixels for the current screen density, and the int
        // cast drops any fraction.
        mPreview.init(mUrlList, mImgWidthList, mImgHeightList,
                (int)CommonUtil.dip2px(this, 4f), (int)CommonUtil.dip2px(this, 4f), (int)CommonUtil.dip2px(this, 60f));

        mPreview.setGalleryLoadMore(new BigImagePreview.GalleryLoadMore() {
            @Override
            public void loadMore() {
                // Traced: on the first call times is 0 and on the second it is 1, so both send the
                // full lists. From the third call on, mUrlList is emptied before it is sent, while
                // the width and height lists keep all 100 entries.
                if (times > 1) {
                    mUrlList.clear();
                    mPreview.setGalleryLoadMoreData(mUrlList, mImgWidthList, mImgHeightList);
                } else {
                    mPreview.setGalleryLoadMoreData(mUrlList, mImgWidthList, mImgHeightList);
                }
                times++;
            }
        });

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // While the full-size pager is visible, Back animates the current image back to its small
        // view instead of finishing the activity.
        if (mPreview.getPager().getVisibility() == View.VISIBLE) {
            mPreview.TransSmallImageViewToExit(mPreview.getViewPagerCurPosition());
        } else {
            super.onBackPressed();
        }
    }

    public void onShareClick(View v){
        // Nothing is shared unless the screenshot file was written.
        if (!makeScreenShot(findViewById(R.id.rootView))) {
            return;
        }

        // The current milliseconds are joined directly before "screenshot.png" with no separator,
        // so each share gets a different URI path.
        Uri uri = Uri.parse("content://" + getResources().getString(R.string.app_package) + "/"
                + System.currentTimeMillis() + "screenshot.png");
        Log.e("MA.onShareClick", "Sharing: " + uri.toString());

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sharingIntent.setType("image/png");
        startActivity(Intent.createChooser(sharingIntent, "Share Screen"));
    }

    public boolean makeScreenShot(View v){
        // RGB_565 uses two bytes per pixel and has no alpha channel. The view must already be laid
        // out: createBitmap throws for a zero width or height, and this call is outside the try
        // block below.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        boolean saved;

        try{
            File f = ScreenshotContentProvider.getFile(this);
            Log.e("MA.makeScreenShot", "Saving File to: " + f.toString());
            // try-with-resources closes the stream after the flush, and also when compress throws.
            try (FileOutputStream fos = new FileOutputStream(f)) {
                saved = bitmap.compress(COMPRESS_FORMAT, COMPRESSION_QUALITY, fos);
                fos.flush();
            }
        } catch(Exception e){
            saved = false;
            Log.e("FullScreenActivity", "Exception in makeScreenShot");
            e.printStackTrace();
        }
        // Runs on both the success and failure paths, freeing the pixel memory once compress has
        // finished with the bitmap.
        bitmap.recycle();
        return saved;
    }
}
