/*
 * Vertical panel for the catalog screen: a header followed by the ad cards returned by
 * createAdViews. The constructor builds the cards once and lays them out expanded. toggleExpanded
 * shows or hides the cards under the header, and updateCards swaps in a new list. Each layout pass
 * rebuilds all children from scratch and records a display stamp on the entry of each card shown.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.flurry.android.CatalogActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CatalogPanel extends LinearLayout
{

    public CatalogPanel(CatalogActivity activity, Context context)
    {
        super(context);
        cards = new ArrayList();
        expanded = true;
        this.activity = activity;
        setOrientation(VERTICAL);
        setGravity(Gravity.TOP);
        // The header is created once and re-added on every layout pass, keeping id 10002.
        header = new CatalogHeader(activity, context);
        header.setId(10002);
        header.setOnClickListener(activity);
        layoutCards(buildCards(context), expanded);
    }

    public final List buildCards(Context context)
    {
        ArrayList hooks = new ArrayList();
        // Requests three hooks, Flurry_Canvas_Hook_1 to Flurry_Canvas_Hook_3.
        for(int i = 1; i <= 3; i++)
            hooks.add("Flurry_Canvas_Hook_" + i);

        Long currentId;
        AdInfo info;
        List list;
        Iterator iterator;
        // The current id is null when CatalogActivity.a yields nothing or its entry has null info.
        if(CatalogActivity.a(activity) == null)
            info = null;
        else
            info = CatalogActivity.a(activity).info;
        if(info != null)
            currentId = Long.valueOf(info.id);
        else
            currentId = null;
        list = CatalogActivity.c(activity).createAdViews(context, hooks, currentId, 1, true);
        iterator = list.iterator();
        // Each returned item is cast to AdView2, so the list must hold only those views.
        while(iterator.hasNext())
            ((AdView2)iterator.next()).setOnClickListener(activity);
        return list;
    }

    public final void toggleExpanded()
    {
        expanded = !expanded;
        // Passing null keeps the stored cards, so toggling rebuilds none of them.
        layoutCards(null, expanded);
    }

    public final void updateCards(List list)
    {
        layoutCards(list, expanded);
    }

    private void layoutCards(List list, boolean shown)
    {
        // Clearing first keeps the header at the top and removes each card before it is added
        // again.
        removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        addView(header, params);
        if(list != null)
        {
            // Any non-null list, even an empty one, replaces all stored cards.
            cards.clear();
            cards.addAll(list);
        }
        if(shown)
        {
            Iterator iterator = cards.iterator();
            while(iterator.hasNext())
            {
                AdView2 card = (AdView2)iterator.next();
                addView(card, params);
                AdEntry entry = card.getItem();
                // Every time cards are shown, including each re-expansion, each entry records a
                // new StampedByte with byte 3.
                entry.record(new StampedByte((byte)3, CatalogActivity.b(activity)));
            }
        }
        refreshDrawableState();
    }

    public final List getCards()
    {
        // Returns the live field, so changes to it affect later layout passes.
        return cards;
    }

    private CatalogActivity activity;
    private List cards;
    private boolean expanded;
    private View header;
}
