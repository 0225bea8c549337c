/*
 * Maps drawable names to fixed int identifiers, one public static final int per name, which other
 * code reads as DrawableIds.name. The values fill 2130837504 to 2130837649, and no two fields
 * share one. Each value lies outside the ranges used by the other identifier classes here (layouts
 * from 2130903040, strings from 2131099648, views from 2131296256), so a value alone tells which
 * class it came from. Some fields get their value in the declaration and others in the static
 * block, and callers see the two kinds differently.
 */
package unnamed;

/**
 * Holds only constants and declares no constructor, so the compiler supplies a public no-argument
 * one; nothing here needs an instance.
 */
public final class DrawableIds {
   
   /**
    * A value given in the declaration makes the field a constant variable: the compiler copies the
    * number into each class that reads it, so changing it here leaves already compiled callers
    * holding the old number until they are rebuilt.
    */
   public static final int about_background = 2130837504;
   public static final int about_icon = 2130837505;
   /**
    * Tab drawables come in threes with consecutive values, icon then selected then selector:
    * arrivals uses 2130837506, 2130837507 and 2130837508, and bus, departures, info and map keep
    * the same spacing.
    */
   public static final int arrivals_tab_icon = 2130837506;
   public static final int arrivals_tab_selected = 2130837507;
   /**
    * Left blank here and set in the static block, so it is not a compile-time constant: callers
    * read it from this class at run time, which first initializes DrawableIds, and it cannot be a
    * switch case label.
    */
   public static final int arrivals_tab_selector;
   /**
    * Place drawables come as plain, disabled and highlighted with values n, n+1 and n+2, for
    * example atm 2130837509, atm_disabled 2130837510 and atm_highlighted 2130837511; every such
    * trio below keeps this spacing.
    */
   public static final int atm;
   public static final int atm_disabled = 2130837510;
   public static final int atm_highlighted = 2130837511;
   public static final int blue_gradient = 2130837512;
   public static final int bubble;
   public static final int bubble_arrow_normal = 2130837514;
   public static final int bubble_arrow_selected = 2130837515;
   public static final int bus_stop = 2130837516;
   public static final int bus_stop_disabled = 2130837517;
   public static final int bus_stop_highlighted = 2130837518;
   public static final int bus_tab_icon = 2130837519;
   public static final int bus_tab_selected = 2130837520;
   public static final int bus_tab_selector;
   public static final int button = 2130837522;
   public static final int button_bg_highlighted = 2130837523;
   public static final int button_bg_normal = 2130837524;
   public static final int button_bg_pressed = 2130837525;
   public static final int button_bg_selector;
   public static final int button_disabled = 2130837527;
   public static final int button_highlight = 2130837528;
   public static final int button_normal = 2130837529;
   public static final int button_text_selector = 2130837530;
   public static final int car_park = 2130837531;
   public static final int car_park_disabled = 2130837532;
   public static final int car_park_highlighted = 2130837533;
   /**
    * car_park differs from the other tabs: its selected (2130837534) and selector (2130837535)
    * come before car_park_times_tab_icon (2130837536).
    */
   public static final int car_park_tab_selected = 2130837534;
   public static final int car_park_tab_selector;
   public static final int car_park_times_tab_icon = 2130837536;
   public static final int cctv = 2130837537;
   public static final int cctv_disabled = 2130837538;
   public static final int cctv_highlighted = 2130837539;
   /**
    * Declared in name order but valued at the top of the range, 2130837648 and 2130837649, above
    * vms_highlighted (2130837647); everywhere else in this class declaration order matches rising
    * value.
    */
   public static final int colour_transparent = 2130837648;
   public static final int colour_white = 2130837649;
   public static final int departures_tab_icon = 2130837540;
   public static final int departures_tab_selected = 2130837541;
   public static final int departures_tab_selector;
   public static final int details_button_gradient = 2130837543;
   public static final int details_tab_selector = 2130837544;
   public static final int empty_tile;
   public static final int entity_list_selector;
   public static final int find_icon = 2130837547;
   public static final int gps_icon = 2130837548;
   public static final int hospital = 2130837549;
   public static final int hospital_disabled = 2130837550;
   public static final int hospital_highlighted = 2130837551;
   public static final int incident = 2130837553;
   public static final int incident_disabled = 2130837554;
   public static final int incident_highlighted = 2130837555;
   public static final int info_tab_icon = 2130837556;
   public static final int info_tab_selected = 2130837557;
   public static final int info_tab_selector;
   public static final int list_icon = 2130837559;
   public static final int list_item_bg_disabled;
   public static final int list_item_bg_highlighted = 2130837561;
   public static final int list_item_bg_normal = 2130837562;
   public static final int list_item_bg_pressed = 2130837563;
   /**
    * The map_ drawables run from 2130837564 (map_atm) to 2130837586 (map_vms) in name order, so
    * map_icon (2130837569) and the map tab trio (2130837579 to 2130837581) fall inside that run;
    * map_atm is a different number from atm (2130837509).
    */
   public static final int map_atm;
   public static final int map_bus;
   public static final int map_carpark;
   public static final int map_cctv;
   public static final int map_hospital;
   public static final int map_icon = 2130837569;
   public static final int map_incident;
   public static final int map_museum;
   public static final int map_petrol_station;
   public static final int map_pin;
   public static final int map_post_office;
   public static final int map_railstation;
   public static final int map_roadworks;
   public static final int map_shopping;
   public static final int map_stadium;
   public static final int map_tab_icon = 2130837579;
   public static final int map_tab_selected = 2130837580;
   public static final int map_tab_selector;
   public static final int map_tourist_attraction;
   public static final int map_tourist_event = 2130837583;
   public static final int map_traffic_event;
   public static final int map_university;
   public static final int map_vms;
   public static final int museum = 2130837587;
   public static final int museum_disabled = 2130837588;
   public static final int museum_highlighted = 2130837589;
   public static final int nr_logo;
   public static final int petrol_station = 2130837591;
   public static final int petrol_station_disabled = 2130837592;
   public static final int petrol_station_highlighted = 2130837593;
   public static final int post_office = 2130837594;
   public static final int post_office_disabled = 2130837595;
   public static final int post_office_highlighted = 2130837596;
   public static final int postcode_location = 2130837597;
   public static final int postcode_location_disabled = 2130837598;
   public static final int postcode_location_highlighted = 2130837599;
   public static final int railstation = 2130837600;
   public static final int railstation_disabled = 2130837601;
   public static final int railstation_highlighted = 2130837602;
   public static final int red_gradient = 2130837603;
   public static final int refresh = 2130837604;
   public static final int roadwork = 2130837605;
   public static final int roadwork_disabled = 2130837606;
   public static final int roadwork_highlighted = 2130837607;
   public static final int roadwork_tab;
   public static final int rounded_edges = 2130837609;
   public static final int screen_background = 2130837610;
   public static final int sea;
   public static final int settings_icon = 2130837612;
   public static final int shopping_centre = 2130837613;
   public static final int shopping_centre_disabled = 2130837614;
   public static final int shopping_centre_highlighted = 2130837615;
   public static final int splash = 2130837616;
   public static final int stadium = 2130837617;
   public static final int stadium_disabled = 2130837618;
   public static final int stadium_highlighted = 2130837619;
   public static final int tab_button_highlighted_bg = 2130837620;
   public static final int tab_button_normal_bg = 2130837621;
   public static final int tab_button_pressed_bg = 2130837622;
   public static final int table_bg = 2130837623;
   public static final int tariff_tab_icon = 2130837624;
   public static final int tariff_tab_selected = 2130837625;
   /**
    * Spelled tariffs_ while its neighbours use tariff_, yet its value 2130837626 directly follows
    * tariff_tab_selected (2130837625), as each selector follows its selected field.
    */
   public static final int tariffs_icon_selector;
   public static final int title_background = 2130837627;
   public static final int tourist_attraction = 2130837628;
   public static final int tourist_attraction_disabled = 2130837629;
   public static final int tourist_attraction_highlighted = 2130837630;
   public static final int tourist_event = 2130837631;
   public static final int tourist_event_disabled = 2130837632;
   public static final int tourist_event_highlighted = 2130837633;
   public static final int traffic_event = 2130837634;
   public static final int traffic_event_disabled = 2130837635;
   public static final int traffic_event_highlighted = 2130837636;
   public static final int transport_link = 2130837637;
   public static final int transport_link_disabled = 2130837638;
   public static final int transport_link_highlighted = 2130837639;
   /**
    * DrawableIds.twitter (2130837640) and DrawableIds.refresh (2130837604) share names with fields
    * in StringIds and ViewIds that hold other numbers, so the class prefix decides which value a
    * caller gets.
    */
   public static final int twitter = 2130837640;
   public static final int twitter_popup_bg = 2130837641;
   public static final int university = 2130837642;
   public static final int university_disabled = 2130837643;
   public static final int university_highlighted = 2130837644;
   public static final int vms = 2130837645;
   public static final int vms_disabled = 2130837646;
   public static final int vms_highlighted = 2130837647;
   
   static {
      // Each assigned value matches the slot its field's declaration position implies, for example
      // atm 2130837509 between arrivals_tab_selector 2130837508 and atm_disabled 2130837510.
      arrivals_tab_selector = 2130837508;
      atm = 2130837509;
      bubble = 2130837513;
      bus_tab_selector = 2130837521;
      button_bg_selector = 2130837526;
      car_park_tab_selector = 2130837535;
      departures_tab_selector = 2130837542;
      empty_tile = 2130837545;
      entity_list_selector = 2130837546;
      info_tab_selector = 2130837558;
      list_item_bg_disabled = 2130837560;
      map_atm = 2130837564;
      map_bus = 2130837565;
      map_carpark = 2130837566;
      map_cctv = 2130837567;
      map_hospital = 2130837568;
      map_incident = 2130837570;
      map_museum = 2130837571;
      map_petrol_station = 2130837572;
      map_pin = 2130837573;
      map_post_office = 2130837574;
      map_railstation = 2130837575;
      map_roadworks = 2130837576;
      map_shopping = 2130837577;
      map_stadium = 2130837578;
      map_tab_selector = 2130837581;
      map_tourist_attraction = 2130837582;
      map_traffic_event = 2130837584;
      map_university = 2130837585;
      map_vms = 2130837586;
      nr_logo = 2130837590;
      roadwork_tab = 2130837608;
      sea = 2130837611;
      tariffs_icon_selector = 2130837626;
   }
}
