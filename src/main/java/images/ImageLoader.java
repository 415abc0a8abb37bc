package images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import image.loader.ByteArrayLoader;
import image.loader.FileLoader;
import image.loader.GlideUrlLoader;
import image.loader.ResourceLoader;
import image.loader.StringLoader;
import image.loader.UriLoader;
import image.loader.UrlLoader;
import la.c_2;
import la.d_2;
import la.n_2;

/**
 * Loads an image off the main thread and sets it on the main thread. A model whose stream is not
 * an image, like a video file, shows a frame of the video.
 */
public class ImageLoader {
    public static c_2 registry;

    public static synchronized c_2 getRegistry(Context context) {
        if (registry == null) {
            registry = new c_2(context.getApplicationContext());
            registry.a(File.class, InputStream.class, new FileLoader.Factory());
            registry.a(Integer.class, InputStream.class, new ResourceLoader.Factory());
            registry.a(String.class, InputStream.class, new StringLoader.Factory());
            registry.a(Uri.class, InputStream.class, new UriLoader.Factory());
            registry.a(URL.class, InputStream.class, new UrlLoader.Factory());
            registry.a(d_2.class, InputStream.class, new GlideUrlLoader.Factory());
            registry.a(byte[].class, InputStream.class, new ByteArrayLoader.Factory());
        }
        return registry;
    }

    public static Bitmap decode(n_2<?, InputStream> loader, Object model, int width, int height) {
        ga.c_2<InputStream> fetcher = loader.a(model, width, height);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(fetcher.a());
            if (bitmap != null) {
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            fetcher.b();
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(model.toString());
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing is left to release.
            }
        }
    }

    public static class ImageLoaderBuilder {
        public final Context context;
        public Object model;

        public ImageLoaderBuilder(Context context) {
            this.context = context;
        }

        public static ImageLoaderBuilder with(Context context) {
            return new ImageLoaderBuilder(context);
        }

        public ImageLoaderBuilder load(String model) {
            this.model = model;
            return this;
        }

        /** A recycled view shows only the last model it was given. */
        public void into(final ImageView view) {
            final Object target = model;
            final n_2<?, InputStream> loader = getRegistry(context).a(target.getClass(), InputStream.class);
            final int width = view.getWidth();
            final int height = view.getHeight();
            final Handler main = new Handler(Looper.getMainLooper());
            view.setTag(target);
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                final Bitmap bitmap = decode(loader, target, width, height);
                main.post(() -> {
                    if (target.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                    }
                });
            });
        }
    }
}
