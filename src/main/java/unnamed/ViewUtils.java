package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Size helpers for the ad views.
 */
final class ViewUtils {

    private ViewUtils() {
    } // ViewUtils().

    /** @return density-independent pixels as screen pixels, rounded. */
    static int dpToPx(Context context, int dp) {
	return Math.round(dp * context.getResources().getDisplayMetrics().density);
    } // dpToPx().

    static void setSize(Context context, View view, int width, int height) {
	ViewGroup.LayoutParams params = view.getLayoutParams();
	if (params == null) {
	    view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
	} else {
	    params.width = width;
	    params.height = height;
	    view.setLayoutParams(params);
	}
    } // setSize().
} // ViewUtils.
