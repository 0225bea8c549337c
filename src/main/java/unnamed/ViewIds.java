/*
 * Maps view names to int identifiers from 2131296256 (logoView) to 2131296332 (twitter); each
 * number in that span is held by exactly one field. Callers read them as ViewIds.name. Most fields
 * are assigned in the static block and are read from this class at run time, while the few valued
 * in their declarations are constants copied into callers at compile time.
 */
package unnamed;

public final class ViewIds {

   /**
    * Declaration order is by name, which in character order puts TabHost01 first, but values
    * follow another order: TabHost01 is 2131296269, while logoView, declared much later, is the
    * lowest at 2131296256.
    */
   public static final int TabHost01;
   public static final int about;
   public static final int about_market_apps = 2131296257;
   public static final int about_support;
   public static final int ad_holder;
   public static final int appString;
   public static final int bus_times_container;
   /**
    * The callout views hold consecutive values: callout_bubble 2131296279, calloutArrow
    * 2131296280, calloutIcon 2131296281 and calloutText 2131296282.
    */
   public static final int calloutArrow = 2131296280;
   public static final int calloutIcon;
   public static final int calloutText;
   public static final int callout_bubble = 2131296279;
   public static final int copyString = 2131296259;
   public static final int day;
   public static final int delay;
   public static final int description;
   /**
    * The _roadworks_details views run from 2131296291 to 2131296295, starting with
    * roadworks_details_tab, and the _roadworks_summary views run from 2131296296 to 2131296299,
    * starting with summary_tab.
    */
   public static final int description_roadworks_details;
   public static final int details_address;
   public static final int details_tab = 2131296270;
   public static final int edittext;
   public static final int entity_header;
   public static final int entity_header_roadworks_details;
   public static final int entity_list;
   public static final int entity_map;
   public static final int entity_screen;
   public static final int find;
   public static final int find_me;
   public static final int gps;
   public static final int hours;
   public static final int image_roadworks_summary;
   public static final int label;
   public static final int list_journal;
   public static final int logoView;
   /**
    * ViewIds.map (2131296325), map_view (2131296285), map_tab (2131296286) and mapframe
    * (2131296284) are four distinct numbers, and StringIds.map (2131099667) is a fifth, so both
    * prefix and full name matter.
    */
   public static final int map = 2131296325;
   public static final int map_tab = 2131296286;
   public static final int map_view;
   public static final int mapframe = 2131296284;
   public static final int not_avail;
   public static final int phone_button;
   public static final int posted_time;
   public static final int poster_name;
   /**
    * ViewIds.refresh (2131296331) differs from DrawableIds.refresh (2130837604) and
    * StringIds.refresh (2131099658); an int from one class is accepted wherever another's is
    * expected, so only the prefix keeps them apart.
    */
   public static final int refresh;
   public static final int roadworks_details_tab = 2131296291;
   public static final int scroll_container;
   public static final int scroll_container_roadworks_details;
   public static final int scroll_container_roadworks_summary;
   public static final int scroller = 2131296272;
   public static final int scroller_roadworks_details = 2131296293;
   public static final int scroller_roadworks_summary = 2131296297;
   public static final int search_bar;
   public static final int search_button;
   public static final int search_heading;
   public static final int search_list;
   public static final int searchtext;
   public static final int settings;
   public static final int station;
   public static final int summary_tab = 2131296296;
   public static final int tab_text;
   public static final int tariff_not_avail;
   public static final int tariffs_container;
   public static final int time;
   public static final int times_container;
   public static final int times_tab = 2131296288;
   /**
    * By value each not_avail view sits just before its container: train_arrival_not_avail
    * 2131296311 then train_arrivals_container 2131296312, train_depart_not_avail 2131296313 then
    * 2131296314, and tariff_not_avail 2131296307 then tariffs_container 2131296308.
    */
   public static final int train_arrival_not_avail;
   public static final int train_arrivals_container;
   public static final int train_arrivals_tab = 2131296302;
   public static final int train_depart_not_avail;
   public static final int train_departures_container;
   public static final int train_departures_tab = 2131296261;
   public static final int twitter;
   public static final int twitter_popup = 2131296318;
   public static final int twitter_post_image;
   public static final int twitter_setting_button;
   public static final int twitter_setting_text = 2131296306;
   public static final int twitter_text;
   public static final int wakelock_button;
   public static final int wakelock_text = 2131296304;
   public static final int webview;
   
   static {
      TabHost01 = 2131296269;
      about = 2131296326;
      about_support = 2131296260;
      ad_holder = 2131296268;
      appString = 2131296258;
      bus_times_container = 2131296262;
      calloutIcon = 2131296281;
      calloutText = 2131296282;
      day = 2131296310;
      delay = 2131296317;
      description = 2131296267;
      description_roadworks_details = 2131296295;
      details_address = 2131296265;
      edittext = 2131296283;
      entity_header = 2131296271;
      entity_header_roadworks_details = 2131296292;
      entity_list = 2131296328;
      entity_map = 2131296287;
      entity_screen = 2131296263;
      find = 2131296330;
      find_me = 2131296324;
      gps = 2131296329;
      hours = 2131296309;
      image_roadworks_summary = 2131296299;
      label = 2131296278;
      list_journal = 2131296277;
      logoView = 2131296256;
      map_view = 2131296285;
      not_avail = 2131296289;
      phone_button = 2131296266;
      posted_time = 2131296322;
      poster_name = 2131296321;
      refresh = 2131296331;
      scroll_container = 2131296273;
      scroll_container_roadworks_details = 2131296294;
      scroll_container_roadworks_summary = 2131296298;
      search_bar = 2131296274;
      search_button = 2131296275;
      search_heading = 2131296300;
      search_list = 2131296301;
      searchtext = 2131296276;
      settings = 2131296327;
      station = 2131296315;
      tab_text = 2131296264;
      tariff_not_avail = 2131296307;
      tariffs_container = 2131296308;
      time = 2131296316;
      times_container = 2131296290;
      train_arrival_not_avail = 2131296311;
      train_arrivals_container = 2131296312;
      train_depart_not_avail = 2131296313;
      train_departures_container = 2131296314;
      twitter = 2131296332;
      twitter_post_image = 2131296320;
      twitter_setting_button = 2131296305;
      twitter_text = 2131296319;
      wakelock_button = 2131296303;
      webview = 2131296323;
   }
}
