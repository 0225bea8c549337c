/*
 * Maps layout names to int identifiers from 2130903040 to 2130903066, each a public static final
 * int that callers read as LayoutIds.name. Every field is left blank in its declaration and set in
 * the static block, so none is a compile-time constant and each read goes through this class at
 * run time.
 */
package unnamed;

public final class LayoutIds {

   public static final int about_screen;
   public static final int bus_times_tab;
   public static final int custom_tab;
   public static final int details_screen;
   public static final int entity_details_screen;
   public static final int entity_details_tab;
   public static final int entity_group_list;
   /**
    * LayoutIds.entity_list (2130903047) differs from ViewIds.entity_list (2131296328); both are
    * plain ints, so passing the wrong one compiles without error.
    */
   public static final int entity_list;
   public static final int entity_list_row;
   public static final int map_bubble;
   public static final int mapscreen;
   public static final int mapview_tab;
   public static final int opening_times_tab;
   public static final int roadwork_details_tab;
   public static final int roadwork_summary_tab;
   public static final int search_result_list_screen;
   public static final int settingsscreen;
   public static final int splashscreen;
   public static final int tariff_times_tab;
   public static final int times_list_row;
   public static final int train_arrival_tab;
   public static final int train_departure_tab;
   public static final int train_list_row;
   public static final int twitter_dialog;
   public static final int twitter_list_row;
   public static final int web_browser;
   
   static {
      about_screen = 2130903040;
      bus_times_tab = 2130903041;
      custom_tab = 2130903042;
      details_screen = 2130903043;
      entity_details_screen = 2130903044;
      entity_details_tab = 2130903045;
      entity_group_list = 2130903046;
      entity_list = 2130903047;
      entity_list_row = 2130903048;
      map_bubble = 2130903050;
      mapscreen = 2130903051;
      mapview_tab = 2130903052;
      opening_times_tab = 2130903053;
      roadwork_details_tab = 2130903054;
      roadwork_summary_tab = 2130903055;
      search_result_list_screen = 2130903056;
      settingsscreen = 2130903057;
      splashscreen = 2130903058;
      tariff_times_tab = 2130903059;
      times_list_row = 2130903060;
      train_arrival_tab = 2130903061;
      train_departure_tab = 2130903062;
      train_list_row = 2130903063;
      twitter_dialog = 2130903064;
      twitter_list_row = 2130903065;
      web_browser = 2130903066;
   }
}
