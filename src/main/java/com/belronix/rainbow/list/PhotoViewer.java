/*
 * Shows the photos attached to one item, as full-screen pages in a ViewPager above a horizontal
 * strip of thumbnails. The item's paths are loaded through PhotoManager by detail id into the
 * photoPaths array, which both the pager adapter and the thumbnail tags index by position. Swiping
 * a page highlights its thumbnail and scrolls the strip to it, and tapping a thumbnail moves the
 * pager to that page. Adding a photo goes through PhotoTransaction and ends in refresh().
 * Detaching removes the current path, saves the shorter list, and renumbers the remaining
 * thumbnails.
 */
package com.belronix.rainbow.list;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.belronix.bitmap.BitmapHelper;
import com.belronix.bitmap.BitmapLoader;
import com.belronix.generic.ChakException;
import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.generic.ScreenManager;
import com.belronix.rainbow.list.managers.PhotoManager;

import java.io.File;

public class PhotoViewer extends FragmentActivity {

   public static final String  TAG = PhotoViewer.class.getSimpleName();
   /**
    * Passed to ChakLog.d in refresh() to switch that log line on or off.
    */
   public static final boolean DEBUG = false;
   
   /**
    * Keys read from the launching intent's extras, or from the saved state when there are no
    * extras.
    */
   public static final String BIG_IMAGE_POSITION   = "BIG_IMAGE_POSITION";
   public static final String BUNDLE_ITEM_ID       = "BUNDLE_DETAIL_ID";

   private ContentResolver    resolver;
   private ResolverInterface  resolverIf;
   /**
    * Replaced as a whole array, never edited in place; getCount() and instantiateItem() read it
    * live, so the adapter has to be re-attached after each replacement.
    */
   private String[]           photoPaths;
   private PhotoManager       pm;
   private int                detailId;

   private ViewPager          viewPager;
   private PhotoViewPagerAdapter pagerAdapter;
   private LinearLayout       lThumbnail;
   private HorizontalScrollView thumbScroll;

   private ProgressBar        progressBar;

   private ScreenManager      screenManager;

   /**
    * Index of the page whose thumbnail is highlighted; highlightThumbnail() reads the old value to
    * clear it before overwriting it.
    */
   private int                currentPos;

   private ImageView          imgIcon;
   private ImageButton        ibBack;             // Back button (action bar)
   private LinearLayout       lBack;
   private ImageButton        ibAddPhoto;         // Add photo button (action bar)
   private ImageButton        ibDetachPhoto;      // Detach current photo (action bar)

   /**
    * Created lazily by launchChooser() or onActivityResult(), whichever runs first.
    */
   private PhotoTransaction   photoTransaction;

   
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ChakLog.d(TAG, "onCreate()");
      setContentView(R.layout.photo_viewer);

      // Intent extras take priority; Bundle.getInt returns 0 for a missing key, so an absent
      // position opens the first page.
      Bundle extras = this.getIntent().getExtras();
      if (null != extras) {
         currentPos = extras.getInt(PhotoViewer.BIG_IMAGE_POSITION);
         detailId = extras.getInt(PhotoViewer.BUNDLE_ITEM_ID);
      } else {
         currentPos = savedInstanceState.getInt(PhotoViewer.BIG_IMAGE_POSITION);
         detailId = savedInstanceState.getInt(PhotoViewer.BUNDLE_ITEM_ID);
      }

      resolver = getContentResolver();
      resolverIf = ResolverInterface.getInstance();
      pm = new PhotoManager(PhotoViewer.this);
      // First load of the paths; later loads go through refreshPhotoPaths(), which reads them from
      // a cursor instead.
      photoPaths = pm.getPhotoPaths(resolver, detailId);

      setupActionBar();
      
      ibAddPhoto = (ImageButton) findViewById(R.id.photo_viewer_action_bar_ib_attach);
      ibDetachPhoto = (ImageButton) findViewById(R.id.photo_viewer_action_bar_ib_detach);
      ibAddPhoto.setOnClickListener(new OnClickListener() {
         public void onClick(View v) {
            launchChooser();
         }
      });
      ibDetachPhoto.setOnClickListener(new OnClickListener() {
         public void onClick(View v) {
            detachCurrentPhoto();
         }
      });

      viewPager = (ViewPager) findViewById(R.id.photo_viewer_viewpager);
      lThumbnail = (LinearLayout) findViewById(R.id.photo_viewer_thumbnail_layout);
      thumbScroll = (HorizontalScrollView) findViewById(R.id.photo_viewer_thumbnail_scrollview);
      progressBar = (ProgressBar) findViewById(R.id.photo_viewer_progress_bar);
      
      screenManager = new ScreenManager(PhotoViewer.this);
      pagerAdapter = new PhotoViewPagerAdapter();
      viewPager.setAdapter(pagerAdapter);
      // The page change listener is attached only at the end of onCreate, so this first selection
      // does not call highlightThumbnail(); the starting highlight is passed to BitmapLoader
      // through setHighlight instead.
      viewPager.setCurrentItem(currentPos); // show current item

      final BitmapLoader bmpLoader = new BitmapLoader(PhotoViewer.this);
      bmpLoader.setProgressBar(progressBar);
      bmpLoader.setHighlight(currentPos, getResources().getDrawable(R.drawable.thumbnail_highlight));
      // Each thumbnail's tag holds its position; the click turns the tag back into an index and
      // moves the pager, and the page change that follows does the highlighting.
      bmpLoader.reloadPhotos(PhotoViewer.this, lThumbnail, photoPaths, new OnClickListener() {
         public void onClick(View v) {
            show(BitmapHelper.getBmpIdFromTag(v.getTag().toString()));
         }
      });
      
      viewPager.setOnPageChangeListener(new PhotoViewer.PageChangeListener());
   }
   
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      ChakLog.d(TAG, "onActivityResult()");

      // Only request codes that PhotoTransaction claims are handled; other results are ignored
      // here.
      if (PhotoTransaction.consumeIntent(requestCode)) {
         // The transaction can be missing here if the activity was recreated while the chooser was
         // open. Its listener is left empty because refresh() is called directly just below.
         if (null == this.photoTransaction) {
            this.photoTransaction = new PhotoTransaction(PhotoViewer.this);
            this.photoTransaction.setOnPhotoChangeListener(new PhotoTransaction.OnPhotoChangeListener() {
               @Override
               public void onPhotoChange() {
               }
            });
         }
         this.photoTransaction.handleIntent(requestCode, resultCode, data);
         
         refresh();
      }
   }
   
   /**
    * Expects photoPaths to be non-empty and its last entry to be the newly added photo; only that
    * one path gets a thumbnail appended to the strip.
    */
   public void addLatestPhotoToThumbnail() {
      String lastestPhotoPath = photoPaths[photoPaths.length-1];
      final BitmapLoader bmpLoader = new BitmapLoader(PhotoViewer.this);
      bmpLoader.setProgressBar(progressBar);
      bmpLoader.setHighlight(currentPos, getResources().getDrawable(R.drawable.thumbnail_highlight));
      bmpLoader.addPhoto(PhotoViewer.this, lThumbnail, lastestPhotoPath, new OnClickListener() {
         public void onClick(View v) {
            show(BitmapHelper.getBmpIdFromTag(v.getTag().toString()));
         }
      });
   }

   public void refresh() {
      ChakLog.d(TAG, DEBUG, "refresh()");

      // Detaching the adapter makes the pager drop the pages built from the old array;
      // re-attaching the same adapter makes it ask getCount() again.
      viewPager.setAdapter(null);
      
      final int oldLength = photoPaths.length;
      refreshPhotoPaths(); // refresh photoPaths
      // A new thumbnail is added only when the list grew. A list of the same length or a shorter
      // one leaves the strip unchanged.
      if (photoPaths.length > oldLength) {
         addLatestPhotoToThumbnail();
      }
      
      viewPager.setAdapter(pagerAdapter);
   }

   public void setupActionBar() {
      ibBack = (ImageButton) findViewById(R.id.photo_viewer_action_bar_back);
      lBack = (LinearLayout) findViewById(R.id.photo_viewer_action_bar_l_back);
      imgIcon = (ImageView) findViewById(R.id.photo_viewer_action_bar_icon);
      
      // One listener is shared by the back button, its surrounding layout and the icon, so tapping
      // any of them acts as the system Back key.
      OnClickListener backOnClickListener = new OnClickListener() {
         public void onClick(View v) {
            PhotoViewer.this.onBackPressed();
         }
      };
      
      ibBack.setOnClickListener(backOnClickListener);
      lBack.setOnClickListener(backOnClickListener);
      imgIcon.setOnClickListener(backOnClickListener);
   }

   public void refreshPhotoPaths() {
      Cursor detail = resolverIf.getItemByDetailsId(resolver, detailId);
      // On a fresh cursor, moveToNext() moves to the first row; a cursor with no rows means the
      // detail id no longer exists and ends in ChakException.
      if (detail.moveToNext()) {
         photoPaths = pm.getPhotoPaths(detail);
      } else {
         throw new ChakException("Row id " +detailId+ " not found.");
      }
   }
   
   /**
    * Rebuilds the whole thumbnail strip from photoPaths and keeps the highlight on currentPos.
    */
   public void refreshThumbnail() {
      final BitmapLoader bmpLoader = new BitmapLoader(PhotoViewer.this);
      bmpLoader.setProgressBar(progressBar);
      bmpLoader.setHighlight(currentPos, getResources().getDrawable(R.drawable.thumbnail_highlight));
      bmpLoader.reloadPhotos(PhotoViewer.this, lThumbnail, photoPaths, new OnClickListener() {
         public void onClick(View v) {
            show(BitmapHelper.getBmpIdFromTag(v.getTag().toString()));
         }
      });
   }
   
   /**
    * The lint check is suppressed because setBackground needs API 16, and each call to it is
    * guarded by a version check that falls back to setBackgroundDrawable.
    */
   @SuppressLint("NewApi")
   public void highlightThumbnail(int pos) {
      // The previous thumbnail must be cleared before currentPos is overwritten at the end of this
      // method; otherwise two thumbnails would stay highlighted.
      ImageView imgViewPrevious = (ImageView) lThumbnail.findViewWithTag(BitmapHelper.makeTag(currentPos));
      if (null != imgViewPrevious) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
             imgViewPrevious.setBackground(null);
         } else {
             imgViewPrevious.setBackgroundDrawable(null);
         }
      }
      
      ImageView imgView = (ImageView) lThumbnail.findViewWithTag(BitmapHelper.makeTag(pos));
      if (null != imgView) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
             imgView.setBackground(getResources().getDrawable(R.drawable.thumbnail_highlight));
         } else {
             imgView.setBackgroundDrawable(getResources().getDrawable(R.drawable.thumbnail_highlight));
         }
      }
      
      // Scroll the thumbnail strip so the highlighted thumbnail is visible
      if (null != imgView) {
         Rect scrollBounds = new Rect();
         Rect imgViewHitRect = new Rect();
         imgView.getHitRect(imgViewHitRect);
         thumbScroll.getLocalVisibleRect(scrollBounds);
         
         ChakLog.d(TAG, "Top = "+scrollBounds.top+" Left = "+scrollBounds.left+" Right = "+scrollBounds.right+" Bottom = "+scrollBounds.bottom); // For scroll     
         ChakLog.d(TAG, "Top = "+imgViewHitRect.top+" Left = "+imgViewHitRect.left+" Right = "+imgViewHitRect.right+" Bottom = "+imgViewHitRect.bottom); // For imgView
         
         // A thumbnail cut off on the left is scrolled to its left edge; one cut off on the right
         // is scrolled just enough. For example, a hit rect right of 600 against a visible right
         // of 480 scrolls by 120.
         if(imgViewHitRect.left < scrollBounds.left) {
             thumbScroll.smoothScrollTo(imgViewHitRect.left, imgViewHitRect.top);
         }else if(imgViewHitRect.right > scrollBounds.right) {
             int scrollDelta = imgViewHitRect.right - scrollBounds.right;
             thumbScroll.smoothScrollBy(scrollDelta ,0);
         }
      }

      currentPos = pos;
   }

   /**
    * Only moves the pager; the highlight follows through onPageSelected().
    */
   public void show(int pos) {
      viewPager.setCurrentItem(pos);
   }

   public void showLast() {
      show(pagerAdapter.getCount()-1);
   }

   /**
    * The listener refreshes the view once the transaction reports a change; detailId tells the
    * chooser which item the photo belongs to.
    */
   public void launchChooser(){
      if (null == this.photoTransaction) {
         this.photoTransaction = new PhotoTransaction(PhotoViewer.this);
         this.photoTransaction.setOnPhotoChangeListener(new PhotoTransaction.OnPhotoChangeListener() {
            @Override
            public void onPhotoChange() {
               refresh();
            }
         });
      }
      this.photoTransaction.launchChooser(PhotoViewer.this, this.detailId);
   }

   public void detachCurrentPhoto() {
      // The position is copied because currentPos is reassigned further down, while the thumbnail
      // removal still needs the old index.
      final int pos = currentPos;
      ChakLog.d(TAG, "removePhoto @ "+pos+" photoPaths lenght: "+photoPaths.length);
      // This guard is needed because an empty list would give a new array size of -1 below.
      if (photoPaths.length == 0) {
         return;
      }
      String[] newPath = new String[photoPaths.length-1];

      {
         int i = 0;
         int j = 0;
         // Copies every path except the one at pos. For example, [a, b, c] with pos 1 becomes [a,
         // c].
         for (String path: photoPaths) {
            if (i != pos) {
               newPath[j] = path;
               j++;
            }
            i++;
         }
      }

      photoPaths = newPath;

      // The adapter is detached before the pager is rebuilt over the shorter array, so no page is
      // kept for an index that no longer exists.
      viewPager.setAdapter(null);
      PhotoManager pm = new PhotoManager(PhotoViewer.this);
      // Saves the shortened list for this item.
      pm.setPhotoPaths(detailId, newPath);
      lThumbnail.removeView(lThumbnail.findViewWithTag(BitmapHelper.makeTag(pos)));
      


      // After the removal, the following thumbnails still carry their old position tags;
      // renumbering keeps tag lookups and thumbnail clicks matched to the new indices.
      updateTags();
      pagerAdapter = new PhotoViewPagerAdapter();
      viewPager.setAdapter(pagerAdapter);

      // Keeps the same index, or moves to the new last page when the last page was removed. For
      // example, removing index 2 of 3 leaves 2 paths and selects index 1. With no paths left, the
      // pager stays empty.
      if (photoPaths.length > 0) {
         if (pos >= photoPaths.length) {
            currentPos = photoPaths.length-1;
         } else {
            currentPos = pos;
         }

         viewPager.setCurrentItem(currentPos);
      }
   }

   /**
    * Expects the strip to hold at least one child per path, in the same order as photoPaths.
    */
   private void updateTags() {
      for (int pos = 0;pos < photoPaths.length;pos++) {
         lThumbnail.getChildAt(pos).setTag(BitmapHelper.makeTag(pos));
      }
   }

   
   /**
    * Builds one page per entry of the outer photoPaths, reading that array each time, so it always
    * reflects the latest replacement.
    */
   class PhotoViewPagerAdapter extends PagerAdapter {

      public int getCount() {
         return photoPaths.length;
      }

      /**
       * Decodes in two passes. The first, with inJustDecodeBounds, reads only the image size; that
       * size and the screen height and width give inSampleSize, and the second pass decodes the
       * reduced bitmap.
       */
      public Object instantiateItem(ViewGroup container, int position) {
         File file = new File(photoPaths[position]);
         BitmapFactory.Options options = new BitmapFactory.Options();
         options.inJustDecodeBounds = true;
         BitmapFactory.decodeFile(file.getAbsolutePath(), options);
         
         ChakLog.d(TAG, "Screen height " +screenManager.getScreenHeight() + " screen Width " + screenManager.getScreenWidth());
         options.inSampleSize = BitmapHelper.calculateInSampleSize(options, screenManager.getScreenHeight(), screenManager.getScreenWidth());
         options.inJustDecodeBounds = false;
         BitmapDrawable bmpDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeFile(file.getAbsolutePath(), options));
         
         LinearLayout newPage = (LinearLayout) getLayoutInflater().inflate(R.layout.photo_viewer_single_page, null);
         ImageView imgView = (ImageView) newPage.findViewById(R.id.photo_viewer_single_page_img);
         imgView.setScaleType(ScaleType.FIT_CENTER);
         imgView.setImageDrawable(bmpDrawable);
         
         ((ViewPager)container).addView(newPage, 0); // 2nd param for indexing
         return newPage;
      }

      public void destroyItem(ViewGroup container, int position, Object object) {
         View view = (View)object;
         ((ViewPager)container).removeView(view);
      }

      /**
       * The page view itself is the key object returned by instantiateItem(), so a plain equality
       * check is enough.
       */
      public boolean isViewFromObject(View view, Object object) {
         return view.equals(object);
      }
   }

   class PageChangeListener implements ViewPager.OnPageChangeListener {

      public void onPageScrollStateChanged(int state) {
      }

      public void onPageScrolled(int arg0, float arg1, int arg2) {
      }

      /**
       * Fires for swipes and for setCurrentItem() calls from show() and detachCurrentPhoto().
       */
      public void onPageSelected(int pos) {
         ChakLog.d(TAG, "Page " + pos + " is selected.");
         highlightThumbnail(pos);
      }

   }
}
