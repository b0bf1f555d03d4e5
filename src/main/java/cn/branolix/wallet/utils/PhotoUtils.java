/*
 * Lets the user take a portrait with the camera or pick one from the gallery. The host activity
 * starts the chosen app for a result and must pass its onActivityResult here. There the camera
 * thumbnail is read from the extras, or the gallery picture is decoded at reduced size by decode.
 * The listener receives a bitmap only when one was produced; if reading one of these two requests
 * fails, a toast is shown instead.
 */
package cn.branolix.wallet.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;

/**
 * Picks a portrait from the camera or the gallery and hands the bitmap to the listener. The host
 * must forward its onActivityResult here.
 */
public class PhotoUtils {
    /**
     * onActivityResult filters on these codes, so they must not collide with request codes the
     * host uses itself.
     */
    private static final int REQUEST_CAMERA = 301;
    private static final int REQUEST_GALLERY = 302;
    /**
     * Gallery pictures are scaled down until both sides fit this size.
     */
    private static final int MAX_SIZE = 480;

    private Activity mActivity;
    private OnSelectBackListener mListener;

    public PhotoUtils(Activity activity, OnSelectBackListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void showSelectPortraitDialog() {
        new AlertDialog.Builder(mActivity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the item's index: 0 is the camera and 1 is the gallery.
                        if (which == 0) {
                            mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            mActivity.startActivityForResult(intent, REQUEST_GALLERY);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result is ignored without a toast.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            // Without an output file the camera returns its picture as the "data" extra.
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
            bitmap = decode(data.getData());
        }
        if (bitmap != null) {
            mListener.onBack(bitmap);
        } else if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_GALLERY) {
            UIUtils.show("图片读取失败");
        }
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size and decodes no pixels.
            options.inJustDecodeBounds = true;
            InputStream in = mActivity.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // The sample size doubles until both sides fit. For example, 2000 by 1500: at 4 the
            // width is 500, still over 480, so it becomes 8 and gives 250 by 187.
            while (options.outWidth / options.inSampleSize > MAX_SIZE
                    || options.outHeight / options.inSampleSize > MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = mActivity.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            // Any failure returns null, so the caller shows the read-failed toast.
            e.printStackTrace();
            return null;
        }
    }

    public interface OnSelectBackListener {
        void onBack(Bitmap bitmap);
    }
}
