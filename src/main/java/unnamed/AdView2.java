/*
 * Builds one ad card as a RelativeLayout. The card has an icon with rounded corners, which also
 * gets a soft outer glow on platforms newer than DONUT. It has two lines of text styled from the
 * theme's details and, when the image cache has one, a background image. The constructor picks the
 * text layout from mode and the described flag, and buildContent creates and positions every child
 * view. getItem and setItem expose the ad entry behind the card, which CatalogPanel reads back to
 * record each display.
 */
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
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class AdView2 extends RelativeLayout
{

    public AdView2(Context context, AdImageCache imageCache, AdEntry entry, ThemeEntry theme, int mode, boolean described)
    {
        super(context);
        host = imageCache;
        item = entry;
        AdInfo info = item.info;
        this.mode = mode;
        // Mode 1 falls out of the switch to the shared build below, and mode 2 builds the same
        // content in place. Any other mode builds no children and only makes the view focusable.
        switch(mode)
        {
        case 1:
            break;

        case 2:
            if(described)
            {
                buildContent(context, theme, info, false);
                setFocusable(true);
                return;
            }
            buildContent(context, theme, info, true);
            setFocusable(true);
            return;

        default:
            setFocusable(true);
            return;
        }
        // A described view gets the name-and-description layout, any other the bulleted-title
        // layout.
        if(described)
            buildContent(context, theme, info, false);
        else
            buildContent(context, theme, info, true);
        setFocusable(true);
    }

    /**
     * When bulleted is true, the theme title with a bullet sits above the ad name; when false, the
     * ad name sits above its description. Child ids differ in the two layouts so the
     * RelativeLayout rules below can find each sibling by id.
     */
    private void buildContent(final Context context, ThemeEntry theme, AdInfo info, boolean bulleted)
    {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final ThemeDetails details = theme.details;
        ImageView iconView = new ImageView(context);
        iconView.setId(1);
        AdImage icon = info.image;
        // A missing image leaves iconView empty, but it is still added, so the texts still sit to
        // its right.
        if(icon != null)
        {
            byte iconData[] = icon.data;
            Bitmap bitmap = BitmapFactory.decodeByteArray(iconData, 0, iconData.length);
            // decodeByteArray returns null for bytes it cannot decode; the ad is then logged and
            // the icon stays empty.
            if(bitmap == null)
                AdLog.log("FlurryAgent", "Ad with bad image: " + info.name + ", data: " + iconData);
            if(bitmap != null)
            {
                // Rounds the corners: an opaque rounded rectangle with an 8dp radius is drawn
                // first, then SRC_IN keeps only the bitmap pixels that fall inside it.
                Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(rounded);
                Paint paint = new Paint();
                final Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                RectF bounds = new RectF(dst);
                float radius = ViewUtils.dpToPx(context, 8);
                paint.setAntiAlias(true);
                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(0xff000000);
                canvas.drawRoundRect(bounds, radius, radius, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, dst, dst, paint);
                Bitmap glowing;
                // SDK is parsed from the string field; versions at or below DONUT use the rounded
                // bitmap as it is.
                if(Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.DONUT)
                {
                    // Draws an outer blur glow around the rounded image
                    BlurMaskFilter blur = new BlurMaskFilter(3F, BlurMaskFilter.Blur.OUTER);
                    Paint glowPaint = new Paint();
                    glowPaint.setMaskFilter(blur);
                    // For an outer blur, extractAlpha returns a larger alpha bitmap and fills
                    // offset with negative values. Drawing the rounded image at -offset puts it
                    // back in the middle of the glow. The copy turns the alpha-only result into a
                    // mutable ARGB bitmap that a Canvas can draw on.
                    int offset[] = new int[2];
                    glowing = rounded.extractAlpha(glowPaint, offset).copy(Bitmap.Config.ARGB_8888, true);
                    canvas = new Canvas(glowing);
                    canvas.drawBitmap(rounded, -offset[0], -offset[1], null);
                } else
                {
                    glowing = rounded;
                }
                iconView.setImageBitmap(glowing);
                // Width and height come from metricY and metricZ in dp. FIT_XY stretches the
                // glowing bitmap, which is larger than the icon by the blur margin, to exactly
                // that box.
                ViewUtils.setSize(context, iconView, ViewUtils.dpToPx(context, details.metricY), ViewUtils.dpToPx(context, details.metricZ));
                iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
        // The background is looked up by details.backgroundId. If it is missing or undecodable, no
        // background is set.
        AdImage background = host.getImage(details.backgroundId);
        if(background != null)
        {
            byte backgroundData[] = background.data;
            Bitmap backgroundBitmap = BitmapFactory.decodeByteArray(backgroundData, 0, backgroundData.length);
            if(backgroundBitmap != null)
            {
                Drawable drawable;
                // A bitmap that carries a valid nine-patch chunk is stretched by its patches with
                // zero padding; any other image is drawn as a plain bitmap.
                if(NinePatch.isNinePatchChunk(backgroundBitmap.getNinePatchChunk()))
                    drawable = new NinePatchDrawable(backgroundBitmap, backgroundBitmap.getNinePatchChunk(), new Rect(0, 0, 0, 0), null);
                else
                    drawable = new BitmapDrawable(backgroundBitmap);
                setBackgroundDrawable(drawable);
            }
        }
        TextView firstText = new TextView(context);
        firstText.setId(5);
        firstText.setPadding(0, 0, 0, 0);
        TextView secondText = new TextView(context);
        secondText.setId(3);
        secondText.setPadding(0, 0, 0, 0);
        if(bulleted)
        {
            firstText.setTextColor(details.titleColor);
            firstText.setTextSize(details.titleSize);
            firstText.setText("\u2022 " + details.title);
            firstText.setTypeface(Typeface.create(details.titleFont, Typeface.NORMAL));
            secondText.setTextColor(details.nameColor);
            secondText.setTextSize(details.nameSize);
            secondText.setTypeface(Typeface.create(details.nameFont, Typeface.NORMAL));
            secondText.setText(info.name);
        } else
        {
            // The ids swap here: the name line takes id 3, so the description takes 4 and the ids
            // stay distinct.
            firstText.setId(3);
            firstText.setText(info.name);
            firstText.setTextColor(details.nameColor);
            firstText.setTextSize(details.nameSize);
            firstText.setTypeface(Typeface.create(details.nameFont, Typeface.NORMAL));
            secondText.setId(4);
            secondText.setText(info.description);
            secondText.setTextColor(details.descriptionColor);
            secondText.setTextSize(details.descriptionSize);
            secondText.setTypeface(Typeface.create(details.descriptionFont, Typeface.NORMAL));
        }
        // This replaces the MATCH_PARENT params set at the start, so the card wraps its content.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(new ImageView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Example: metricK 100, metricA 10 and metricY 48 give 100 - 20 - 48 = 32. These margins
        // are used as raw pixels, unlike the icon size, which goes through dpToPx.
        int rightMargin = (details.metricK - (details.metricA << 1)) - details.metricY;
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.addRule(ALIGN_PARENT_LEFT);
        iconParams.setMargins(details.metricA, details.metricB, rightMargin, 0);
        addView(iconView, iconParams);
        LayoutParams firstParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The first text starts at the icon's top edge, to its right. The second is placed right
        // of the icon and below the first by id, and its -2 top margin pulls it up two pixels.
        firstParams.addRule(ALIGN_TOP, iconView.getId());
        firstParams.addRule(RIGHT_OF, iconView.getId());
        firstParams.setMargins(0, 0, 0, 0);
        addView(firstText, firstParams);
        LayoutParams secondParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        secondParams.addRule(RIGHT_OF, iconView.getId());
        secondParams.addRule(BELOW, firstText.getId());
        secondParams.setMargins(0, -2, 0, 0);
        addView(secondText, secondParams);
    }

    public final AdEntry getItem()
    {
        return item;
    }

    public final void setItem(AdEntry entry)
    {
        item = entry;
    }

    /**
     * Image source, used here only for the theme background lookup.
     */
    private AdImageCache host;
    /**
     * setItem only swaps this reference and rebuilds no views, so the text and icon keep showing
     * the earlier entry.
     */
    AdEntry item;
    private int mode;
}
