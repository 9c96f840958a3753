/*
 * Static helpers for element tracking: finding the Activity behind a view, and building a text
 * label from a view tree. getActivityFromView unwraps ContextWrapper layers until it reaches an
 * Activity. getViewContent walks a view depth first and appends the text of each visible leaf to
 * one shared StringBuilder. getViewText decides the text of a single view from its type.
 */
package com.huawei.hms.analytics.element;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.analytics.core.log.HiLog;

/**
 * Utility class which is mainly used to get the View element content and the information specified by the page.
 */


public final class TrackElementUtil {
    private static final String TAG = "TrackElementUtil";

    /**
     * Returns null for a null view, for a context chain that ends without an Activity, or for any
     * exception while reading it.
     */
    public static Activity getActivityFromView(View view) {
        if (null != view) {
            try {
                Context context = view.getContext();
                if (null != context) {
                    if (context instanceof ContextWrapper) {
                        // Activity is itself a ContextWrapper, so the break is what stops the
                        // unwrapping at the Activity. Otherwise each getBaseContext call goes one
                        // layer deeper until the context is no longer a wrapper or is null.
                        while (context instanceof ContextWrapper) {
                            if (context instanceof Activity) {
                                break;
                            }
                            context = ((ContextWrapper) context).getBaseContext();
                        }
                        if (context instanceof Activity) {
                            return (Activity) context;
                        } else {
                            return null;
                        }
                    } else if (context instanceof Activity) {
                        return (Activity) context;
                    }
                }
            } catch (Exception e) {
                HiLog.e(TAG, "getActivityFromView error! " + e.getMessage());
            }
        }

        return null;
    }

    /**
     * The builder is both accumulator and result: recursive calls append to the same instance, and
     * the returned string includes anything the caller put in first. For example, visible children
     * TextView "Buy" and ImageView described "cart" give "Buycart", with no separator. An
     * exception stops the walk and returns what was gathered so far.
     */
    public static String getViewContent(StringBuilder elementContent, View view) {
        try {
            if (null == view) {
                return elementContent.toString();
            }

            // Only the children's visibility is checked; the view passed in is read even if it is
            // hidden, and hidden children are skipped together with their whole subtree.
            if (view instanceof ViewGroup) {
                // only visible children contribute to the content
                int childCount = ((ViewGroup) view).getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childView = ((ViewGroup) view).getChildAt(i);
                    if (childView.getVisibility() == View.VISIBLE) {
                        if (childView instanceof ViewGroup) {
                            getViewContent(elementContent, childView);
                        } else {
                            String text = getViewText(childView);
                            if (!TextUtils.isEmpty(text)) {
                                elementContent.append(text);
                            }
                        }
                    }
                }

            } else {
                // A non-group root contributes its own text directly, e.g. the clicked item view
                // when it is a single TextView.
                elementContent.append(getViewText(view));
            }

        } catch (Exception e) {
            HiLog.e(TAG, "getViewContent error! " + e.getMessage());
        }

        return elementContent.toString();
    }

    /**
     * Button is tested before TextView because Button extends TextView. An ImageView gives its
     * content description or "". Any other non-group view gives "".
     */
    private static String getViewText(View view) {

        if (null == view) {
            return null;
        } else if (view instanceof Button) {
            return ((Button) view).getText().toString();
        } else if (view instanceof ImageView) {
            if (TextUtils.isEmpty(view.getContentDescription())) {
                return "";
            } else {
                return view.getContentDescription().toString();
            }
        } else if (view instanceof ViewGroup) {
            return getViewContent(new StringBuilder(), view);
        } else if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        } else {
            return "";
        }

    }


}
