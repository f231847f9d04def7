/*
 * Static helpers that load images into views, or into bare bitmaps, with Glide. Every
 * ImageView-and-URL entry point forwards to the seven-argument loadImage, varying thumbnail,
 * center crop, placeholder, error image and listener; resource ids of 0 or less mean unset. That
 * method skips finishing activities, lets checkWebUrl handle empty and non-http URLs, then builds
 * one request with SOURCE disk caching, IMMEDIATE priority and no animation. Resource-id loads,
 * app icons and getBitmap use their own shorter paths.
 */
package com.gun0912.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gun0912.library.R;
import com.rey.material.widget.ProgressView;

public class ImageUtil {

    /**
     * Returns the installed app's icon, or null when packageName is not installed; the lookup
     * exception is only printed.
     */
    public static Drawable getDrawableFromPackage(Context mContext, String packageName) {
        Drawable drawable = null;

        PackageManager manager = mContext.getPackageManager();
        try {
            drawable = manager.getApplicationIcon(packageName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return drawable;
    }

    /**
     * Receives the outcome of getBitmap: the decoded bitmap or the load exception.
     */
    public interface BitmapListener {
        void success(Bitmap resource);

        void error(Exception e);
    }

    /**
     * Starts a bitmap load not tied to any view; the result reaches only the listener, which may
     * be null.
     */
    public static void getBitmap(Context context, String url, final BitmapListener listener) {

        try {
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .dontAnimate()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            if (listener != null) {
                                listener.error(e);
                            }


                            // Returning false lets Glide go on with its own error handling after
                            // the listener runs.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (listener != null) {
                                listener.success(resource);
                            }

                            // Returning false lets Glide still hand the bitmap to its target.
                            return false;
                        }
                    })

                    .into(-1, -1);
        } catch (Exception e) {
            // Exceptions while building the request, such as Glide.with on a destroyed activity,
            // are logged rather than rethrown.
            Dlog.e(e.toString());
            e.printStackTrace();
        }


    }


    public static void loadImage(ImageView imageView, String url) {
        loadImage(imageView, url, false, false, -1, -1, null);
    }

	public static void loadImageCenterCrop(ImageView imageView, String url) {
        loadImage(imageView, url, false, true, -1, -1, null);
    }

    /**
     * thumb adds a 10% thumbnail, centerCrop crops to the view, holder_resId and err_resId above 0
     * set placeholder and error images (error falls back to no_image), and a non-null callback
     * becomes the request listener.
     */
    public static void loadImage(ImageView imageView, String url, boolean thumb, boolean centerCrop, int holder_resId, int err_resId, RequestListener callback) {
		Context context = imageView.getContext();
		// Returns without loading when the view has no context or its activity is finishing, so no
		// request is started for a closing screen.
		if (context == null) {
			return;

		}

		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				return;
			}

			// isDestroyed exists only from API 17, so older devices check finishing alone.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				if (((Activity) context).isDestroyed()) {
					return;
				}
			}
		}

		try {
			// checkWebUrl has already loaded something for empty or non-http URLs, so stop when it
			// returns false.
			if (!checkWebUrl(imageView, url, err_resId, callback)) {
				return;
			}

            // A URL ending in .gif keeps Glide's default drawable builder; every other URL is
            // decoded as a plain bitmap via asBitmap.
            GenericRequestBuilder request = url.endsWith(".gif") ? Glide.with(context).load(url) : Glide.with(context).load(url).asBitmap();
            if (holder_resId > 0) {
                request.placeholder(holder_resId);
            }

            if (err_resId > 0) {
                request.error(err_resId);
            } else {
                request.error(R.drawable.no_image);
            }


            if (thumb) {
                // Shows a copy at 10% of the target size while the full image loads.
                request.thumbnail(0.1f);
            }

            if (centerCrop) {
                // centerCrop is declared on the concrete builder types, so the request is cast to
                // whichever one was created above.
                if (request instanceof BitmapRequestBuilder) {
                    ((BitmapRequestBuilder) request).centerCrop();
                } else {
                    ((DrawableRequestBuilder) request).centerCrop();
                }
            }

            // For .gif URLs a separate asGif request is also sent into the same view, with the
            // same caching and priority.
            if (url.endsWith(".gif")) {
	            Glide.with(context).load(url)
			            .asGif()
			            .dontAnimate()
			            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
			            .priority(Priority.IMMEDIATE)
			            .into(imageView);


            }

	        // The listener has to be attached before into, which starts the request.
	        if (callback != null) {
		        request.listener(callback);
	        }


	        // SOURCE caches the downloaded data rather than resized results; any exception in the
	        // whole chain is only logged.
	        request.diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .priority(Priority.IMMEDIATE)
                    .dontAnimate()
                    .into(imageView);

        } catch (Exception e) {
            Dlog.e(e.toString());
        }

    }

    /**
     * Returns true only for a non-empty url starting with "http", which includes https. An empty
     * url loads err_resId instead, and any other url is loaded directly with err_resId as
     * fallback, no_image for both when err_resId is unset; both return false so the caller stops.
     */
    private static boolean checkWebUrl(ImageView imageView, String url, int err_resId, RequestListener callback) {
        Context context = imageView.getContext();
        try {
            if (TextUtils.isEmpty(url)) {
                Glide.with(context).load(err_resId > 0 ? err_resId : R.drawable.no_image).dontAnimate().listener(callback).into(imageView);
                return false;
            } else if (!url.startsWith("http")) {
                Glide.with(context).load(url).error(err_resId > 0 ? err_resId : R.drawable.no_image).dontAnimate().listener(callback).into(imageView);
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            Dlog.e(e.toString());
            return false;

        }

    }


    /**
     * Loads a local resource id, bypassing the URL checks, placeholder and error handling.
     */
    public static void loadImage(ImageView imageView, int res_id) {
        loadImage(imageView, res_id, null);


    }

    public static void loadImage(ImageView imageView, int res_id, RequestListener requestListener) {


        Glide.with(imageView.getContext()).load(res_id).dontAnimate().listener(requestListener).into(imageView);


    }

    public static void loadImage(ImageView imageView, String url, int err_resId) {
        loadImage(imageView, url, false, false, -1, err_resId, null);

    }

    /**
     * Data-binding entry for imageUrlWithThumbnail: loads with a 10% thumbnail first and no crop.
     */
    @BindingAdapter("bind:imageUrlWithThumbnail")
    public static void loadImageWithThumbnail(ImageView imageView, String url) {
        loadImage(imageView, url, true, false, -1, -1, null);

    }

    public static void loadImageCenterCrop(ImageView imageView, String url, int place_holder_resId, int err_resId) {
        loadImage(imageView, url, false, true, place_holder_resId, err_resId, null);
	}

    public static void loadImageCenterCropWithThumbnail(ImageView imageView, String url, int place_holder_resId, int err_resId) {
        loadImage(imageView, url, true, true, place_holder_resId, err_resId, null);
	}

    public static void loadImageCenterCropWithListener(ImageView imageView, String url, RequestListener requestListener) {
        loadImage(imageView, url, false, true, -1, -1, requestListener);
    }

	public static void loadImageWithListener(ImageView imageView, String url, int place_holder_resId, int err_resId, RequestListener requestListener) {
		loadImage(imageView, url, false, false, place_holder_resId, err_resId, requestListener);
	}


    /**
     * Adds a 24dp progress view to the image's parent and hides it when Glide reports success or
     * failure; the centring rule applies only if the parent is a RelativeLayout. Each call adds
     * another progress view, hidden rather than removed. If loadImage returns early for a
     * finishing activity, no callback fires and the progress view stays visible.
     */
    public static void loadImageWithProgressBar(ImageView imageView, String url, boolean isCenterCrop, final int err_resId) {
        ViewGroup viewGroup = ((ViewGroup) imageView.getParent());
        final ProgressView progress = new ProgressView(imageView.getContext(), null, R.style.Gun0912_Progress);
        progress.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(BaseUtil.dpToPx(24), BaseUtil.dpToPx(24));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        progress.setLayoutParams(lp);
        viewGroup.addView(progress);
        // R.color.transparent is a positive id, so it becomes the placeholder and the view stays
        // blank while loading.
        loadImage(imageView, url, false, isCenterCrop, R.color.transparent, err_resId, new RequestListener() {
            @Override
            public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                return false;
            }
        });


    }

    /**
     * Same URL handling as the other loaders, with no_pic as the error image.
     */
    public static void loadUserPicture(ImageView imageView, String url) {
        loadImage(imageView, url, false, false, -1, R.drawable.no_pic, null);

    }

}
