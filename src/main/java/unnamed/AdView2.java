package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

// Referenced classes of package unnamed:
//            AdEntry, AdImageCache, ViewUtils, ThemeEntry, 
//            AdImage, AdLog, ThemeDetails, AdInfo

public final class AdView2 extends RelativeLayout
{

    /**
     * Modes 1 and 2 build the content; any other mode leaves the view empty but still focusable.
     */
    public AdView2(Context context, AdImageCache imagecache, AdEntry entry, ThemeEntry themeentry, int i, boolean flag)
    {
        super(context);
        host = imagecache;
        item = entry;
        AdInfo info = item.info;
        mode = i;
        switch(mode)
        {
        case 1:
            break;

        case 2:
            if(flag)
            {
                buildContent(context, themeentry, info, false);
                setFocusable(true);
                return;
            }
            buildContent(context, themeentry, info, true);
            setFocusable(true);
            return;

        default:
            setFocusable(true);
            return;
        }
        // A true flag gives the name-and-description layout, a false one the bulleted-title
        // layout.
        if(flag)
            buildContent(context, themeentry, info, false);
        else
            buildContent(context, themeentry, info, true);
        setFocusable(true);
    }

    private void buildContent(final Context context, ThemeEntry themeentry, AdInfo info, boolean flag)
    {
        setLayoutParams(new android.widget.RelativeLayout.LayoutParams(-1, -1));
        final ThemeDetails details = themeentry.details;
        ImageView imageview = new ImageView(context);
        imageview.setId(1);
        // With no image the icon view stays empty, but it is still added and positions the text.
        AdImage icon = info.image;
        if(icon != null)
        {
            byte abyte0[] = icon.data;
            Bitmap bitmap = BitmapFactory.decodeByteArray(abyte0, 0, abyte0.length);
            // Undecodable data is only logged, and the icon is left blank.
            if(bitmap == null)
                AdLog.log("FlurryAgent", (new StringBuilder("Ad with bad image: ")).append(info.name).append(", data: ").append(abyte0).toString());
            if(bitmap != null)
            {
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap2);
                Paint paint = new Paint();
                final Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                RectF rectf = new RectF(dst);
                float f = ViewUtils.dpToPx(context, 8);
                paint.setAntiAlias(true);
                // The opaque rounded rectangle acts as a mask. SRC_IN keeps bitmap pixels only
                // inside it, giving corners of 8 dp radius.
                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(0xff000000);
                canvas.drawRoundRect(rectf, f, f, paint);
                paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, dst, dst, paint);
                Bitmap bitmap3;
                if(Integer.parseInt(android.os.Build.VERSION.SDK) > 4)
                {
                    // Draws an outer blur glow around the rounded image
                    BlurMaskFilter blurmaskfilter = new BlurMaskFilter(3F, android.graphics.BlurMaskFilter.Blur.OUTER);
                    Paint paint1 = new Paint();
                    paint1.setMaskFilter(blurmaskfilter);
                    int offset[] = new int[2];
                    // The glow bitmap is larger than the source. Drawing at the negated offset
                    // places the original back inside it.
                    bitmap3 = bitmap2.extractAlpha(paint1, offset).copy(android.graphics.Bitmap.Config.ARGB_8888, true);
                    canvas = new Canvas(bitmap3);
                    canvas.drawBitmap(bitmap2, -offset[0], -offset[1], null);
                } else
                {
                    bitmap3 = bitmap2;
                }
                imageview.setImageBitmap(bitmap3);
                ViewUtils.setSize(context, imageview, ViewUtils.dpToPx(context, details.metricY), ViewUtils.dpToPx(context, details.metricZ));
                imageview.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
            }
        }
        // The background is looked up by details.createdTime. If it is missing or undecodable, no
        // background is set.
        AdImage background = host.getImage(details.createdTime);
        if(background != null)
        {
            byte abyte1[] = background.data;
            Bitmap bitmap1 = BitmapFactory.decodeByteArray(abyte1, 0, abyte1.length);
            if(bitmap1 != null)
            {
                android.graphics.drawable.Drawable drawable;
                // A nine-patch chunk lets the background stretch by its patches; otherwise it is
                // drawn as a plain bitmap.
                if(NinePatch.isNinePatchChunk(bitmap1.getNinePatchChunk()))
                    drawable = new NinePatchDrawable(bitmap1, bitmap1.getNinePatchChunk(), new Rect(0, 0, 0, 0), null);
                else
                    drawable = new BitmapDrawable(bitmap1);
                setBackgroundDrawable(drawable);
            }
        }
        TextView textview = new TextView(context);
        textview.setId(5);
        textview.setPadding(0, 0, 0, 0);
        TextView textview1 = new TextView(context);
        textview1.setId(3);
        textview1.setPadding(0, 0, 0, 0);
        // RelativeLayout rules below refer to these ids, so the icon (1) and the two text views
        // must keep distinct ids.
        if(flag)
        {
            textview.setTextColor(details.authorCount);
            textview.setTextSize(details.authorFlags);
            textview.setText(new String("\u2022 " + details.title));
            textview.setTypeface(Typeface.create(details.author, 0));
            textview1.setTextColor(details.categoryCount);
            textview1.setTextSize(details.categoryFlags);
            textview1.setTypeface(Typeface.create(details.category, 0));
            textview1.setText(info.name);
        } else
        {
            textview.setId(3);
            textview.setText(info.name);
            textview.setTextColor(details.categoryCount);
            textview.setTextSize(details.categoryFlags);
            textview.setTypeface(Typeface.create(details.category, 0));
            textview1.setId(4);
            textview1.setText(info.description);
            textview1.setTextColor(details.tagCount);
            textview1.setTextSize(details.tagFlags);
            textview1.setTypeface(Typeface.create(details.tag, 0));
        }
        setLayoutParams(new android.view.ViewGroup.LayoutParams(-2, -2));
        // A blank full-width image view is added first, beneath the others.
        addView(new ImageView(context), new android.widget.RelativeLayout.LayoutParams(-1, -2));
        // Example: metricK 100, metricA 10, metricY 40 gives 100 - 20 - 40 = 40.
        int rightMargin = (details.metricK - (details.metricA << 1)) - details.metricY;
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams.addRule(9);
        layoutparams.setMargins(details.metricA, details.metricB, rightMargin, 0);
        addView(imageview, layoutparams);
        android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        // The first text aligns with the icon's top, to its right.
        layoutparams1.addRule(6, imageview.getId());
        layoutparams1.addRule(1, imageview.getId());
        layoutparams1.setMargins(0, 0, 0, 0);
        addView(textview, layoutparams1);
        android.widget.RelativeLayout.LayoutParams layoutparams2 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams2.addRule(1, imageview.getId());
        layoutparams2.addRule(3, textview.getId());
        // The second text sits right of the icon and below the first, pulled up by 2 px.
        layoutparams2.setMargins(0, -2, 0, 0);
        addView(textview1, layoutparams2);
    }

    public final AdEntry getItem()
    {
        return item;
    }

    public final void setItem(AdEntry entry)
    {
        item = entry;
    }

    private AdImageCache host;
    AdEntry item;
    private int mode;
}
