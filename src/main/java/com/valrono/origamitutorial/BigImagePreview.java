/*
 * Shows a grid of image thumbnails and, stacked on top of it, a black full-size pager of the same
 * images that stays hidden until a cell is tapped. Both adapters read the shared mIdList; the grid
 * also reads mThumbnailHeightList, which holds each image's height scaled to the column width.
 * Callers run init first, because the heights are computed from mColumnWidth, and they append more
 * images later through setGalleryLoadMoreData. When the last cell scrolls into view, the grid
 * calls the GalleryLoadMore callback. TransSmallImageViewToExit shrinks the pager away and brings
 * the grid back.
 */
package com.valrono.origamitutorial;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A grid of thumbnails under a pager of the full-size images.
 */
public class BigImagePreview extends FrameLayout {

    /**
     * Called when the grid's last cell becomes visible, at most once for each distinct item count.
     */
    public interface GalleryLoadMore {
        void loadMore();
    }

    /**
     * Both lists are index-aligned: entry i of each describes the same image, and both grow only
     * by appending.
     */
    private final List<Integer> mIdList = new ArrayList<>();
    private final List<Integer> mThumbnailHeightList = new ArrayList<>();

    private final GridView mGrid;
    private final ViewPager mPager;
    private int mColumnWidth;

    private GalleryLoadMore mGalleryLoadMore;
    /**
     * Item count at which loadMore last fired. It starts at 0, so an empty grid (0 + 0 == 0) never
     * triggers a load.
     */
    private int mLoadMoreAt;

    private final BaseAdapter mGridAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mIdList.size();
        }

        @Override
        public Object getItem(int position) {
            return mIdList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // GridView puts a row below its last cell, so each cell is as tall as its row's tallest image
            int first = position - position % mGrid.getNumColumns();
            // Example with 3 columns: position 7 gives first = 6, so the heights at 6..8 are
            // compared (fewer in a short last row) and the tallest wins.
            int height = Collections.max(mThumbnailHeightList.subList(first,
                    Math.min(first + mGrid.getNumColumns(), mIdList.size())));
            // Recycled cells are reused and only get new layout params and a new image.
            ImageView image = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
            image.setLayoutParams(new AbsListView.LayoutParams(mColumnWidth, height));
            image.setImageResource(mIdList.get(position));
            return image;
        }
    };

    private final PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mIdList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(mIdList.get(position));
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    public BigImagePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGrid = new GridView(context);
        mGrid.setNumColumns(GridView.AUTO_FIT);
        mGrid.setAdapter(mGridAdapter);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Jumps straight to the tapped image without a page-scroll animation, then shows
                // the pager over the grid.
                mPager.setCurrentItem(position, false);
                mPager.setVisibility(VISIBLE);
            }
        });
        mGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 100 items with 88 + 12 visible reach the end while mLoadMoreAt is 0, so
                // it becomes 100 and loadMore fires once. Later scroll callbacks at 100 are
                // skipped until the count changes. The callback must be set before the grid
                // scrolls.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != mLoadMoreAt) {
                    mLoadMoreAt = totalItemCount;
                    mGalleryLoadMore.loadMore();
                }
            }
        });
        mPager = new ViewPager(context);
        mPager.setBackgroundColor(Color.BLACK);
        mPager.setAdapter(mPagerAdapter);
        mPager.setVisibility(GONE);
        // The pager is added second so it draws above the grid.
        addView(mGrid);
        addView(mPager);
    }

    /**
     * Must run before other data is added, because the heights use mColumnWidth. The lists are
     * appended to, not replacing what is already held.
     */
    public void init(List<Integer> idList, List<Integer> widthList, List<Integer> heightList,
                     int horizontalSpacing, int verticalSpacing, int columnWidth) {
        mColumnWidth = columnWidth;
        mGrid.setHorizontalSpacing(horizontalSpacing);
        mGrid.setVerticalSpacing(verticalSpacing);
        mGrid.setColumnWidth(columnWidth);
        setGalleryLoadMoreData(idList, widthList, heightList);
    }

    public void setGalleryLoadMore(GalleryLoadMore galleryLoadMore) {
        mGalleryLoadMore = galleryLoadMore;
    }

    public void setGalleryLoadMoreData(List<Integer> idList, List<Integer> widthList, List<Integer> heightList) {
        for (int i = 0; i < idList.size(); i++) {
            mIdList.add(idList.get(i));
            // Multiplying before dividing keeps integer precision: a column width of 180 and an
            // image of 600 × 800 give 180 * 800 / 600 = 240. A zero width throws
            // ArithmeticException.
            mThumbnailHeightList.add(mColumnWidth * heightList.get(i) / widthList.get(i));
        }
        // Both adapters are notified, so their counts stay equal. A ViewPager must be told
        // whenever its count changes.
        mGridAdapter.notifyDataSetChanged();
        mPagerAdapter.notifyDataSetChanged();
    }

    public ViewPager getPager() {
        return mPager;
    }

    public int getViewPagerCurPosition() {
        return mPager.getCurrentItem();
    }

    // Scrolls the gallery to position, then shrinks the pager toward its column and hides it
    public void TransSmallImageViewToExit(int position) {
        mGrid.setSelection(position);
        // Pivot at the centre of the item's column. With 3 columns, a width of 900 and position 7:
        // column 1, so 1.5 * 900 / 3 = 450.
        mPager.setPivotX((position % mGrid.getNumColumns() + 0.5f) * mGrid.getWidth() / mGrid.getNumColumns());
        mPager.setPivotY(0);
        mPager.animate().scaleX(0).scaleY(0).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Scale is reset after hiding so the next tap opens the pager at full size.
                mPager.setVisibility(GONE);
                mPager.setScaleX(1);
                mPager.setScaleY(1);
            }
        });
    }
}
