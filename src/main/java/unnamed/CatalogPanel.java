package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.flurry.android.CatalogActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Referenced classes of package unnamed:
//            CatalogHeader, AdView2, AdInfo, AdEntry, StampedByte

public final class CatalogPanel extends LinearLayout
{

    /**
     * Builds a vertical, top-aligned panel with the header first and the cards below, starting
     * expanded.
     */
    public CatalogPanel(CatalogActivity mainactivity, Context context)
    {
        super(context);
        cards = new ArrayList();
        expanded = true;
        activity = mainactivity;
        setOrientation(1);
        setGravity(48);
        header = new CatalogHeader(mainactivity, context);
        header.setId(10002);
        // The activity handles clicks on the header and on every card.
        header.setOnClickListener(mainactivity);
        layoutCards(buildCards(context), expanded);
    }

    /**
     * Asks for cards for the hook names Flurry_Canvas_Hook_1 to Flurry_Canvas_Hook_3, passing the
     * current ad's id, or null when the activity holds no current ad.
     */
    public final List buildCards(Context context)
    {
        ArrayList arraylist = new ArrayList();
        for(int i = 1; i <= 3; i++)
            arraylist.add((new StringBuilder("Flurry_Canvas_Hook_")).append(i).toString());

        Long long1;
        AdInfo info;
        List list;
        Iterator iterator;
        if(CatalogActivity.a(activity) == null)
            info = null;
        else
            info = CatalogActivity.a(activity).info;
        if(info != null)
            long1 = Long.valueOf(info.id);
        else
            long1 = null;
        list = CatalogActivity.c(activity).createAdViews(context, arraylist, long1, 1, true);
        iterator = list.iterator();
        while(iterator.hasNext())
            ((AdView2)iterator.next()).setOnClickListener(activity);
        return list;
    }

    public final void toggleExpanded()
    {
        boolean flag;
        if(!expanded)
            flag = true;
        else
            flag = false;
        expanded = flag;
        layoutCards(null, expanded);
    }

    public final void updateCards(List list)
    {
        layoutCards(list, expanded);
    }

    /**
     * Rebuilds all children from scratch. A null list keeps the previous cards, which is how
     * toggling redraws.
     */
    private void layoutCards(List list, boolean flag)
    {
        removeAllViews();
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, -2);
        layoutparams.setMargins(0, 0, 0, 0);
        addView(header, layoutparams);
        if(list != null)
        {
            cards.clear();
            cards.addAll(list);
        }
        if(flag)
        {
            java.util.Iterator iterator = cards.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                AdView2 adview2 = (AdView2)iterator.next();
                addView(adview2, layoutparams);
                AdEntry entry = adview2.getItem();
                // Each pass while expanded records a new event on every shown card, so reopening
                // or updating counts again.
                entry.record(new StampedByte((byte)3, CatalogActivity.b(activity)));
            } while(true);
        }
        refreshDrawableState();
    }

    /**
     * Returns the live list, not a copy.
     */
    public final List getCards()
    {
        return cards;
    }

    private CatalogActivity activity;
    private List cards;
    private boolean expanded;
    private View header;
}
