/*
 * Android colour resource ids as int constants. Five are set where they are declared and three in
 * the static initializer, all final and fixed once the class loads.
 */
package unnamed;

public final class ColorResources
{

    public ColorResources()
    {
    }

    public static final int activityBackground = 0x7f050003;
    public static final int dark_grey = 0x7f050004;
    public static final int entity_list_disabled_text;
    public static final int entity_list_text_colors;
    public static final int group_list_header_colour;
    public static final int light_grey = 0x7f050005;
    public static final int link_color = 0x7f050002;
    public static final int tab_pressed = 0x7f050006;

    static 
    {
        entity_list_disabled_text = 0x7f050001;
        entity_list_text_colors = 0x7f050007;
        group_list_header_colour = 0x7f050000;
    }

}
