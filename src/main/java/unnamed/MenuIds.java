/*
 * Maps three menu names to int identifiers; only entitylist_menu is a compile-time constant.
 */
package unnamed;

public final class MenuIds {

   public static final int detailed_map_menu;
   public static final int entitylist_menu = 2131230721;
   public static final int mapscreen_menu;
   
   static {
      detailed_map_menu = 2131230720;
      mapscreen_menu = 2131230722;
   }
}
