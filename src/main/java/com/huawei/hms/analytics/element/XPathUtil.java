/*
 * Builds a pipe-separated path of ClassName[index] segments, from the window node above the
 * activity's content view down to a target view. getXPath collects the target's ancestors up to
 * android.R.id.content, then appends one segment per level from the top. For each segment,
 * appendXPathSegment uses the adapter position inside an AdapterView, a page index inside an
 * androidx or support ViewPager, and otherwise the child index. Page indexes come from the left
 * edges of visible children, or by reflection from getCurrentItem and the adapter's getCount.
 * Errors are logged and give -1 indexes or a partial path.
 */
package com.huawei.hms.analytics.element;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;

import com.huawei.hms.analytics.core.log.HiLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Utility class, which is mainly used to obtain the View path specified by the page.
 */


public final class XPathUtil {
    private static final String TAG = "XPathUtil";
    /**
     * The pager classes are named by string and loaded by reflection, so either library may be
     * absent at runtime.
     */
    private static final String VIEW_PAGER = "androidx.viewpager.widget.ViewPager";
    private static final String SUPPORT_VIEW_PAGER = "android.support.v4.view.ViewPager";

    /**
     * Obtains the index value of the View according to ViewPager rules.
     *
     * @param container Container view, which is the parent view of the view to be located.
     * @param view   View to be located.
     */
    private static int getPagerIndex(View container, View view) {
        // androidx is tried first; a -1 result means no answer, and the support class is then
        // tried.
        int index = getPagerIndexByClass(container, view, VIEW_PAGER);  //androidx.viewpager
        if (index == -1) {  //android.support.v4.view.ViewPager
            index = getPagerIndexByClass(container, view, SUPPORT_VIEW_PAGER);
        }
        return index;

    }

    /**
     * Returns -1 when the container is not a group or shows no visible child. With exactly one
     * visible child, the pager's current item is read instead, because a page width needs two
     * visible pages.
     */
    private static int getPagerIndexByClass(View container, View view, String typeClass) {
        if (!(container instanceof ViewGroup)) {
            return -1;
        }
        if (TextUtils.isEmpty(typeClass)) {
            return -1;
        }

        ViewGroup parentContainer = (ViewGroup) container;

        List<View> visibleChildren = getVisibleChildren(parentContainer);
        // default value
        if (null == visibleChildren) {
            return -1;
        } else if (visibleChildren.isEmpty()) {
            return -1;
        } else if (visibleChildren.size() < 2) { // if childrenCount < 2 , use default method
            return getCurrentPageItem(parentContainer, typeClass);
        }

        return calculatePageIndex(visibleChildren, container, view, typeClass);
    }

    /**
     * position is the plain child index and is used only when the group is neither an AdapterView
     * nor a ViewPager; inside an AdapterView the index is the adapter position rather than the
     * child slot.
     */
    private static int getPositionInGroup(ViewGroup viewGroup, View view, int position) {
        if (viewGroup instanceof AdapterView<?>) {
            return ((AdapterView<?>) viewGroup).getPositionForView(view);
        } else if (isViewPager(viewGroup)) {
            return getPagerIndex(viewGroup, view);
        } else {
            return position;
        }
    }

    /**
     * getCurrentItem is looked up as declared on the named class itself; a missing class, a
     * container of another type or any other failure gives -1.
     */
    private static int getCurrentPageItem(ViewGroup container, String typeClass) {
        if (null == container) {
            return -1;
        }
        if (TextUtils.isEmpty(typeClass)) {
            return -1;
        }
        try {
            Class<?> cls = Class.forName(typeClass);
            Method method = cls.getDeclaredMethod("getCurrentItem");
            method.setAccessible(true);
            return (int) method.invoke(container);
        } catch (Throwable ex) {
            HiLog.e(TAG, "get current item by vp info occurres error! " + ex.getMessage());
            return -1;
        }
    }

    private static int calculatePageIndex(List<View> visibleChildren, View container, View view,
                                          String typeClass) {
        // system error condition
        if (null == visibleChildren || visibleChildren.size() < 2
                || null == container || null == view || TextUtils.isEmpty(typeClass)) {
            return -1;
        }

        // Sorting by left edge puts the pages in their horizontal order, whatever their child
        // order.
        Collections.sort(visibleChildren, new Comparator<View>() {
            @Override
            public int compare(View v1, View v2) {
                return v1.getLeft() - v2.getLeft();
            }
        });

        // viewWidth: width of page
        int viewWidth = visibleChildren.get(1).getLeft() - visibleChildren.get(0).getLeft();
        // not found whole width, replace by current index
        if (viewWidth == 0) {
            return getCurrentPageItem((ViewGroup) container, typeClass);
        }
        int index = view.getLeft() / viewWidth;
        int pageCount = getViewPagerPageCount((ViewGroup) container, typeClass);
        // A count of 0 means the count could not be read, and the raw quotient is kept.
        if (pageCount > 0) {
            index = index % pageCount;
        }
        return index;
    }


    /**
     * Returns the on-screen rectangle only for a VISIBLE view with a global visible rect of
     * nonzero width and height; otherwise it returns null, which makes getVisibleChildren skip the
     * view.
     */
    private static Rect getVisibleRect(View view) {
        if (null == view) {
            return null;
        } else if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        Rect rect = new Rect();
        if (!isGlobalVisible(view, rect)) {
            return null;
        }
        // not visible by width or height
        if ((rect.right <= rect.left) || (rect.bottom <= rect.top)) {
            return null;
        }

        return rect;
    }

    /**
     * Get view XPath
     * @param activity activity whose content view is the root of the path
     * @param targetView view whose path is built
     * @return View XPath
     */
    public static String getXPath(Activity activity, View targetView) {
        // An empty string is returned for null arguments, a missing content view, or a target that
        // is not under the content view.
        String xpath = "";
        try{
            if (null == activity || null == targetView) {
                HiLog.w(TAG, "current acitviey or view is null");
                return "";
            }
    
            View contentView = activity.findViewById(android.R.id.content);
            if (null == contentView) {
                HiLog.w(TAG, "contentView is null");
                return "";
            }
    
            ArrayList<View> views = new ArrayList<>(32);
            // The list runs bottom-up: the target first, then each ancestor, with the content view
            // last once it is found.
            views.add(targetView);
    
            boolean inContent = false;
            ViewParent viewParent = targetView.getParent();
            // The climb stops at the first parent that is not a ViewGroup, i.e. at the top of the
            // view hierarchy, so a target outside the content tree leaves inContent false.
            while (viewParent instanceof ViewGroup) {
                views.add((View) viewParent);
                if (viewParent == contentView) {
                    inContent = true;
                    break;
                } else {
                    viewParent = viewParent.getParent();
                }
            }
            if (!inContent) {
                return xpath;
            }
            int size = views.size();
            if (views.get(size - 1) != contentView) {
                return null;
            } else {
                ViewParent parent = contentView.getParent();
                // 添加View所在的窗口节点
                if (parent instanceof ViewGroup) {
                    // The segment is named after the content view's class and placed within its
                    // parent; index 0 is only the fallback that getPositionInGroup keeps when the
                    // parent is neither an AdapterView nor a ViewPager.
                    xpath = appendXPathSegment((ViewGroup) parent, contentView, 0, xpath);
                }
            }
            ViewGroup currentVG = (ViewGroup) contentView;
            // Walks from the level just below the content view down to the target, indexing each
            // view within the previous level's group. For example, a target Button that is the
            // second child of the content view's only LinearLayout ends with
            // "|LinearLayout[0]|Button[1]".
            for (int i = size - 2; i >= 0; i--) {
                View cView = views.get(i);
                if (null == cView) {
                    continue;
                }
                int index = currentVG.indexOfChild(cView);
                xpath = appendXPathSegment(currentVG, cView, index, xpath);
                // The next entry in the list is a child of cView, so cView becomes the group that
                // the next index is looked up in.
                if (cView instanceof ViewGroup && i > 0) {
                    currentVG = (ViewGroup) cView;
                }
            }
        } catch (Throwable ex) {
            HiLog.e(TAG, "get xpath info occurres error! " + ex.getMessage());
        }
        return xpath;
    }

    /**
     * Returns "" when either argument is null, which drops the path built so far. The simple class
     * name is used, so an anonymous class contributes only its bracketed index.
     */
    private static String appendXPathSegment(ViewGroup group, View view, int index, String xpath) {
        if (group == null || view == null) {
            return "";
        }
        String className = view.getClass().getSimpleName();
        int viewIndex = getPositionInGroup(group, view, index);
        StringBuilder stringBuilder = new StringBuilder(60);
        if (!TextUtils.isEmpty(xpath)) {
            stringBuilder.append(xpath);
            stringBuilder.append('|');
        }
        if (!TextUtils.isEmpty(className)) {
            stringBuilder.append(className);
        }
        stringBuilder.append('[').append(viewIndex).append(']');
        return stringBuilder.toString();
    }


    /**
     * Searches the instance's class and then its superclasses, stopping before Object, for a
     * declared method of any visibility. Each miss is logged, and null means none was found.
     */
    private static Method findDeclaredMethod(Object instance, String methodName, Class<?>... parameterTypes) {
        if (null == instance) {
            return null;
        }
        if (TextUtils.isEmpty(methodName)) {
            return null;
        }

        Class<?> clazz = instance.getClass();
        while (clazz != null) {
            if (clazz == Object.class) {
                break;
            }
            try {
                return clazz.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                HiLog.e(TAG, "getDeclaredMethod occurres error! " + e.getMessage());
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    /**
     * Children keep their child order here; for a non-null group the list may be empty but is not
     * null.
     */
    private static List<View> getVisibleChildren(ViewGroup viewGroup) {
        if (null == viewGroup) {
            return null;
        }

        ArrayList<View> visibleChildren = new ArrayList<>();
        View child;
        int childCount = viewGroup.getChildCount();

        for (int i = 0; i < childCount; i++) {
            child = viewGroup.getChildAt(i);
            if (null != getVisibleRect(child)) {
                visibleChildren.add(child);
            }
        }
        return visibleChildren;
    }

    private static boolean isGlobalVisible(View view, Rect rect) {
        if (null == view) {
            return false;
        }
        try {
            return view.getGlobalVisibleRect(rect);
        } catch (Exception ex) {
            HiLog.e(TAG, "isGlobalVisible occurres error! " + ex.getMessage());
            return false;
        }
    }

    /**
     * Classes from android.widget or android.view are ruled out before the pager class is loaded.
     * Any other view matches if it is the named class or a subclass, and a class that cannot be
     * loaded means no match.
     */
    private static boolean isViewPagerOfType(View view, String typeClass) {
        if (view == null || !(view instanceof ViewGroup)) {
            return false;
        }
        if (TextUtils.isEmpty(typeClass)) {
            return false;
        }
        Class<?> clazz = view.getClass();
        String packageName = "";
        if (clazz != null) {
            Package aPackage = clazz.getPackage();
            if (aPackage != null) {
                packageName = aPackage.getName();
            }
            if (TextUtils.isEmpty(packageName)) {
                packageName = "";
            }
        }
        // framework widgets and views are not view pagers
        if ("android.widget".equals(packageName)) {
            return false;
        } else if ("android.view".equals(packageName)) {
            return false;
        }

        Class<?> superCls = null;
        try {
            superCls = Class.forName(typeClass);
        } catch (ClassNotFoundException e) {
            HiLog.e(TAG, "checkViewType occurres error! " + e.getMessage());
        }
        // view pager class not available
        if (superCls == null) {
            return false;
        }

        return superCls.isAssignableFrom(view.getClass());
    }

    /**
     * Calls getAdapter as declared on the named pager class, then getCount found anywhere up the
     * adapter's class chain. A null adapter, a missing method or any reflection error gives 0.
     */
    private static int getViewPagerPageCount(ViewGroup container, String typeClass) {
        if (null == container) {
            return 0;
        }

        if (TextUtils.isEmpty(typeClass)) {
            return 0;
        }
        try {
            Class<?> cls = Class.forName(typeClass);
            Method method = cls.getDeclaredMethod("getAdapter");
            method.setAccessible(true);
            Object adapter = method.invoke(container);
            if (adapter != null) {
                method = findDeclaredMethod(adapter, "getCount");
                if (method != null) {
                    method.setAccessible(true);
                    return (int) method.invoke(adapter);
                }
            }
        } catch (Throwable ex) {
            HiLog.e(TAG, "getViewPagerPageCount occurres error! " + ex.getMessage());
        }
        return 0;
    }

    private static boolean isViewPager(View view) {
        boolean isVp = isViewPagerOfType(view, VIEW_PAGER); // androidx class
        if (!isVp) {
            isVp = isViewPagerOfType(view, SUPPORT_VIEW_PAGER); // support v4 class
        }
        return isVp;
    }


}
