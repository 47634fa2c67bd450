/*
 * Supplies one ImageView per video for the gallery grid, downloading each thumbnail on a
 * background ImageLoader. getView tags the view with its item, so a loader that finishes after the
 * view has been reused for another item leaves it alone. Each finished download is stored on the
 * item and recorded in an LruCache keyed by video id, so later getView calls for that id display
 * it without downloading again. PostAndView carries the view, item and bitmap between getView and
 * the loader.
 */
package studio.talrolor.farda.shahidtorajizade.videoGallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import studio.talrolor.farda.shahidtorajizade.model.VidGallery;

public class VidsAdapter extends ArrayAdapter<VidGallery> {

        private Context context;
        private int imageWidth;
        private int imageHeight;
        private List<VidGallery> vidsList;

        /**
         * Keyed by video id; an entry marks a thumbnail already downloaded.
         */
        private LruCache<Integer, Bitmap> imageCache;



        public VidsAdapter(Context context, int imageWidth, int imageHeight,
                           List<VidGallery> objects) {
            super(context, imageWidth, imageHeight, objects);

            this.context = context;
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.vidsList = objects;

            //init LruCache
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

            // maxMemory is in kilobytes, so a 256 MB heap gives 262144 / 8 = 32768; with
            // LruCache's default sizeOf, each bitmap counts as one unit toward this limit.
            final int cacheSize = maxMemory / 8;
            imageCache = new LruCache<Integer, Bitmap>(cacheSize);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            VidGallery vids = vidsList.get(position);


            ImageView imageView;
            // A recycled view from the grid is reused; otherwise a new ImageView is created.
            if (convertView == null) {
                imageView = new ImageView(context);
            } else {
                imageView = (ImageView) convertView;
            }


            // The loader fills this view only while it still shows this item.
            imageView.setTag(vids);
            // A hit means the loader has already run for this id, so no new download starts.
            Bitmap bitmap = imageCache.get(vids.getId());

            if(bitmap != null){
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageHeight));
                // Displays the bitmap the loader stored on the item itself.
                imageView.setImageBitmap(vids.getBitmap());
            }
            else {
                // Clears any image left from the item this recycled view showed before, while the
                // download runs.
                imageView.setImageDrawable(null);
                // Bundles the view and item so the loader can check, after downloading, that the
                // view still belongs to this item.
                PostAndView container = new PostAndView();
                container.vids= vids;
                container.imageView = imageView;
                ImageLoader loader = new ImageLoader();
                loader.execute(container);
            }


            return imageView;
        }



        private class ImageLoader extends AsyncTask<PostAndView, Void, PostAndView> {

            @Override
            protected PostAndView doInBackground(PostAndView... params) {

                PostAndView container = params[0];

                VidGallery vids = container.vids;


                try {

                    String imageurl = vids.getImage();

                    // Opens the thumbnail URL on the background thread and decodes the stream into
                    // a bitmap.
                    InputStream in = (InputStream) new URL(imageurl).getContent();

                    Bitmap bitmap = BitmapFactory.decodeStream(in);

                    //save bitmap in the video object
                    vids.setBitmap(bitmap);

                    in.close();

                    container.bitmap = bitmap;

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed download makes this task return null.
                    container = null;
                }

                return container;
            }

            @Override
            protected void onPostExecute(PostAndView result) {
                try {
                    // Compares by identity against the tag set in getView, so a view reused for
                    // another item is not overwritten.
                    if (result.imageView.getTag() == result.vids) {
                        result.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        result.imageView.setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageHeight));
                        // The bitmap is cached even when the view was reused, so a later getView
                        // for this id finds it.
                        result.imageView.setImageBitmap(result.bitmap);
                    }


                    //put the bitmap in cache
                    imageCache.put(result.vids.getId(), result.bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Plain holder passed through the AsyncTask; doInBackground fills in the bitmap.
         */
        class PostAndView {
            public ImageView imageView;
            public Bitmap bitmap;
            public VidGallery vids;
        }
    }
