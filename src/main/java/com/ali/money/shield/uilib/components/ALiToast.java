/*
 * Static helpers that show toasts from any thread by posting the work to the context's main
 * looper. Each path builds a Toast from a string resource, plain text or a caller's view. It then
 * gives the toast the shared popup_toast_bg background and dp padding, sets gravity on some paths,
 * and shows it, all while holding the ALiToast class lock. The text paths catch and log any
 * exception, so a failure there shows no toast and is never reported to the caller; the view paths
 * have no such catch. Because the toast is built later on the main thread, every call returns
 * before anything appears.
 */
package com.ali.money.shield.uilib.components;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.util.Tools;

public abstract class ALiToast {

    private static final String TAG = "ALiToast";

    /**
     * Horizontal and vertical padding in dp, converted on each call with Tools.dip2px.
     */
    private static final float W_PADDING_DIP = 16;
    private static final float H_PADDING_DIP = 9;
    private static final float H_MININUMHEIGHT = 40;

    /**
     * 确保toast的view从主线程发布
     * @param context
     * @param textid
     * @param text
     * @param delay
     * @param allowToastQueue
     */
    private static void _showToast(final Context context, final int textid,
                                   final String text, final int delay,
                                   final boolean allowToastQueue) {
        // A Handler on the context's main looper lets callers on background threads use these
        // helpers.
        Handler _handler = new Handler(context.getMainLooper());
        _handler.post(new Runnable() {
            @Override
            public void run() {
                // The lock orders these runnables with any other code that synchronizes on
                // ALiToast.class.
                synchronized (ALiToast.class) {
                    try {
                        Toast toast;
                        // A textid of -1 means use text. Any other value is looked up with
                        // getString, which throws for an unknown id, and that exception is then
                        // logged. delay is passed as the duration, where 0 and 1 are
                        // Toast.LENGTH_SHORT and LENGTH_LONG.
                        if (textid == -1) {
                            toast = Toast.makeText(context, text, delay);
                        } else {
                            toast = Toast.makeText(context, context.getString(textid), delay);
                        }
                        
                        if(toast != null){
	                        View view = toast.getView();
	                        // Newer systems give text toasts no view to style: shown as they are.
	                        if (view == null) {
	                            toast.show();
	                            return;
	                        }
	                        view.setBackgroundDrawable(context.getResources()
	                                                          .getDrawable(R.drawable.popup_toast_bg));
	                        view.setMinimumHeight(Tools.dip2px(context, H_MININUMHEIGHT));
	                        
	                        int hPadding = Tools.dip2px(context, H_PADDING_DIP); // dp
	                        int wPadding = Tools.dip2px(context, W_PADDING_DIP);
	                        view.setPadding(wPadding, hPadding, wPadding, hPadding);
	                        
	                        // Relies on the default text toast view being a ViewGroup whose first
	                        // child is a TextView. If it is not, the cast throws and the toast is
	                        // skipped after logging.
	                        TextView textView = (TextView) ((ViewGroup)view).getChildAt(0);
	                        textView.setTextAppearance(context, R.style.common_text_w10);
	                        
	                        toast.setView(view);
	                        toast.show();// 直接显示
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "toast.show: " + e.getMessage());
                        
                    }
                }
            }
        });
    }

    /**
     * 确保toast的view从主线程发布
     * @param context
     * @param textid
     * @param text
     * @param delay
     * @param allowToastQueue
     */
    private static void _showToast(final Context context, final int textid,
    		   final String text, final int delay, final boolean allowToastQueue, final int gravity, final int xOffset, final int yOffset) {
		// Same flow as the shorter overload, without the minimum height, and with the caller's
		// gravity and offsets applied just before show.
		Handler _handler = new Handler(context.getMainLooper());
		_handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (ALiToast.class) {
					try {
						Toast toast;
						if (textid == -1) {
							toast = Toast.makeText(context, text, delay);
						} else {
							toast = Toast.makeText(context,
									context.getString(textid), delay);
						}

						if (toast != null) {
							View view = toast.getView();
							if (view == null) {
								toast.show();
								return;
							}
							view.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.popup_toast_bg));

							int hPadding = Tools.dip2px(context, H_PADDING_DIP); // dp
							int wPadding = Tools.dip2px(context, W_PADDING_DIP);
							view.setPadding(wPadding, hPadding, wPadding,
									hPadding);

							TextView textView = (TextView) ((ViewGroup) view)
									.getChildAt(0);
							textView.setTextAppearance(context,
									R.style.common_text_w10);

							toast.setView(view);
							toast.setGravity(gravity, xOffset, yOffset);
							toast.show();// 直接显示
						}
					} catch (Exception e) {
						Log.i(TAG, "toast.show: " + e.getMessage());

					}
				}
			}
		});
	}
    
    /**
     * 短时显示
     * @param context
     * @param textid
     */
    public static void ShowShortToast(Context context, int textid) {
        ALiToast._showToast(context, textid, null, 0, false);
    }
    public static void ShowShortToast(Context context, String text){
        ALiToast._showToast(context, -1, text, 0, false);
    }
    public static void ShowShortToast(Context context, String text, final int gravity, final int xOffset, final int yOffset){
        // Gravity constants and pixel offsets are passed to Toast.setGravity unchanged.
        ALiToast._showToast(context, -1, text, 0, false, gravity, xOffset, yOffset);
    }
    /**
     * 长时显示
     * @param context
     * @param textid
     */
    public static void ShowLongToast(Context context, int textid) {
        ALiToast._showToast(context, textid, null, 1, false);
    }
    public static void ShowLongToast(Context context, String text){
    	ALiToast._showToast(context, -1, text, 1, false);
    }
    public static void ShowLongToast(Context context, String text, final int gravity, final int xOffset, final int yOffset){
        ALiToast._showToast(context, -1, text, 1, false, gravity, xOffset, yOffset);
    }
    /**
     * 短时显示
     * @param context
     * @param textid
     * @param allowToastQueue
     */
    public static void ShowShortToast(Context context, int textid,
                                      boolean allowToastQueue) {
        ALiToast._showToast(context, textid, null, 0, allowToastQueue);
    }
    
    public static void ShowShortToast(Context context, String text,
            boolean allowToastQueue) {
        ALiToast._showToast(context, -1, text, 0, allowToastQueue);
    }

    /**
     * 长时显示
     * @param context
     * @param textid
     * @param allowToastQueue
     */
    public static void ShowLongToast(Context context, int textid,
                                     boolean allowToastQueue) {
        ALiToast._showToast(context, textid, null, 1, allowToastQueue);
    }

    public static void ShowLongToast(Context context, String text,
            boolean allowToastQueue) {
        ALiToast._showToast(context, -1, text, 1, allowToastQueue);
    }
    
    /**
     * 长时时显示
     *@param view
     */
    public static void ShowLongToast(final Context context, final View view) {
        
        Handler _handler = new Handler(context.getMainLooper());
        _handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (ALiToast.class) {
                    // The caller's view is used as it is: its background and padding are
                    // overwritten on the main thread before it becomes the toast.
                    Toast toast = new Toast(context);
                    
                	view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popup_toast_bg));
                    
                    int hPadding = Tools.dip2px(context, H_PADDING_DIP); // dp
                    int wPadding = Tools.dip2px(context, W_PADDING_DIP);
                    view.setPadding(wPadding, hPadding, wPadding, hPadding);
                    
                    // A toast built with new Toast has no preset content, so duration and view
                    // must both be set before show.
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(view);
                    toast.show();// 直接显示
                }
            }
        });
    }
    
    /**
     * 短时显示
     *@param view
     */
    public static void ShowShortToast(final Context context, final View view) {
        
        Handler _handler = new Handler(context.getMainLooper());
        _handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (ALiToast.class) {
                    // Same as the long view variant apart from Toast.LENGTH_SHORT.
                    Toast toast = new Toast(context);
					view.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.popup_toast_bg));
					int hPadding = Tools.dip2px(context, H_PADDING_DIP); // dp
					int wPadding = Tools.dip2px(context, W_PADDING_DIP);
					view.setPadding(wPadding, hPadding, wPadding, hPadding);

					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(view);
					toast.show();// 直接显示
                }
            }
        });
    }
    
    /**
     * 短时显示
     *@param view  Gravity 居中
     */
    public static void ShowToastInCenter(final Context context, final View view) {
        
        Handler _handler = new Handler(context.getMainLooper());
        _handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (ALiToast.class) {
                    Toast toast = new Toast(context);
                    
                	view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popup_toast_bg));
                    
                    int hPadding = Tools.dip2px(context, H_PADDING_DIP); // dp
                    int wPadding = Tools.dip2px(context, W_PADDING_DIP);
                    view.setPadding(wPadding, hPadding, wPadding, hPadding);
                    
                    toast.setDuration(Toast.LENGTH_SHORT);
                    // Centred with no offset, so the toast sits in the middle of the screen
                    // whatever its content.
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setView(view);
                    toast.show();// 直接显示
                }
            }
        });
    }

    /**
     * 网络请求错误提示
     * 
     * @param context
     * @param text
     */
    public static void ToastError(Context context, int text) {
        // The layout is inflated with no parent. text is a string resource id, which setText(int)
        // looks up.
        View view = LayoutInflater.from(context).inflate(R.layout.network_error_toast, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_curversion);
        tv.setText(text);
        ALiToast.ShowToastInCenter(context, view);
    }
    
    
    public static void ToastSuccess(Context context, int text) {
        // Same as ToastError but with the success layout. Both layouts must contain a TextView
        // with id tv_curversion.
        View view = LayoutInflater.from(context).inflate(R.layout.succes_toast, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_curversion);
        tv.setText(text);
        ALiToast.ShowToastInCenter(context, view);
    }

    public static void ToastSuccess(Context context, int text, int textGravity) {
        View view = LayoutInflater.from(context).inflate(R.layout.succes_toast, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_curversion);
        // textGravity aligns the message inside its TextView, while the toast itself is still
        // shown centred.
        tv.setGravity(textGravity);
        tv.setText(text);
        ALiToast.ShowToastInCenter(context, view);
    }
}
