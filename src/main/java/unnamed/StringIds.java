/*
 * Maps text names to int identifiers from 2131099648 (app_name) to 2131099745 (about_data); each
 * number in that span is held by exactly one field. Callers read them as StringIds.name. Fields
 * valued in their declarations are compile-time constants copied into callers, while those
 * assigned in the static block are read from this class at run time.
 */
package unnamed;

/**
 * Fields are declared in name order, not value order: about_copyright is 2131099738, while
 * app_name, declared later, is the lowest at 2131099648.
 */
public final class StringIds {
   
   public static final int about_copyright = 2131099738;
   public static final int about_data = 2131099745;
   public static final int about_header = 2131099660;
   public static final int about_image_desc = 2131099661;
   public static final int about_logo_desc = 2131099740;
   public static final int about_more_apps = 2131099739;
   /**
    * about_support_email, about_support_format and about_version_format are set in the static
    * block (2131099744, 2131099742, 2131099741), while their about_ neighbours are inline
    * constants, so only the neighbours can serve as switch case labels.
    */
   public static final int about_support_email;
   public static final int about_support_format;
   public static final int about_terms = 2131099743;
   public static final int about_version_format;
   public static final int accident = 2131099701;
   public static final int app_name;
   public static final int arrivals;
   /**
    * StringIds.atm (2131099715) and DrawableIds.atm (2130837509) are different numbers; the same
    * holds for bus_stop, car_park, cctv and the other place names found in both classes.
    */
   public static final int atm = 2131099715;
   public static final int bus_stop = 2131099711;
   public static final int cancel = 2131099650;
   public static final int car_park = 2131099705;
   public static final int cctv = 2131099707;
   public static final int connection_failed;
   public static final int contact_header = 2131099668;
   public static final int copyright_text = 2131099662;
   public static final int currency_icon;
   public static final int date_of_entry_header;
   public static final int default_progress_header;
   public static final int departures;
   public static final int description_header;
   public static final int details_tab_title;
   public static final int due = 2131099690;
   public static final int effect_on_traffic_header;
   public static final int entity_image = 2131099733;
   public static final int expected_end_header;
   public static final int free_spaces_header;
   public static final int getting_location;
   public static final int gps_error_dismiss;
   public static final int gps_error_message;
   public static final int gps_error_title;
   public static final int gps_out_of_bounds;
   public static final int hospital = 2131099713;
   /**
    * By value the age texts form one run: minute_ago 2131099726, minutes_ago 2131099727, hour_ago
    * 2131099728, hours_ago 2131099729, one_day_ago 2131099730 and multi_days_ago 2131099731.
    */
   public static final int hour_ago;
   public static final int hours_ago;
   public static final int image_unavailable;
   public static final int incident = 2131099700;
   public static final int information;
   public static final int last_updated;
   public static final int map;
   /**
    * The menu_ texts sit together from 2131099651 (menu_list) to 2131099657 (menu_twitter), with
    * menu_map at 2131099656 after menu_settings at 2131099655.
    */
   public static final int menu_about = 2131099654;
   public static final int menu_find = 2131099653;
   public static final int menu_gps = 2131099652;
   public static final int menu_list = 2131099651;
   public static final int menu_map = 2131099656;
   public static final int menu_settings = 2131099655;
   public static final int menu_twitter = 2131099657;
   public static final int message_text;
   public static final int minute_ago;
   public static final int minutes_ago;
   public static final int multi_days_ago;
   public static final int museum = 2131099718;
   public static final int not_available = 2131099649;
   public static final int one_day_ago;
   public static final int petrol_station = 2131099708;
   public static final int planned_end_header;
   public static final int planned_start_header;
   public static final int please_wait;
   public static final int poi = 2131099717;
   public static final int post_office = 2131099714;
   public static final int postcode_not_found;
   public static final int private_transport = 2131099704;
   /**
    * By value, public_transport (2131099709) is followed by railway_station and bus_stop, services
    * (2131099712) by hospital, post_office, atm and shopping_centre, and poi (2131099717) by
    * museum through university.
    */
   public static final int public_transport = 2131099709;
   public static final int rail_button_text;
   public static final int railway_station = 2131099710;
   public static final int refresh = 2131099658;
   public static final int retrieving_items;
   public static final int road_name_header;
   public static final int roadworks = 2131099703;
   public static final int screen_power_setting = 2131099724;
   public static final int search = 2131099663;
   public static final int search_hint = 2131099659;
   public static final int search_result_number;
   public static final int selection_arrow = 2131099732;
   public static final int service = 2131099689;
   public static final int services = 2131099712;
   public static final int settings_heading = 2131099723;
   public static final int shopping_centre = 2131099716;
   public static final int splash = 2131099735;
   public static final int stadium = 2131099719;
   public static final int summary_tab_title;
   public static final int tariff;
   public static final int telephone;
   public static final int times;
   public static final int timetable_header = 2131099678;
   public static final int total_spaces_header;
   public static final int tourist_attraction = 2131099720;
   /**
    * By value, traffic (2131099699) comes just before incident, accident, traffic_event and
    * roadworks (2131099700 to 2131099703), and private_transport (2131099704) just before
    * car_park, vms, cctv and petrol_station.
    */
   public static final int traffic = 2131099699;
   public static final int traffic_event = 2131099702;
   public static final int twitter_image_desc = 2131099734;
   public static final int twitter_setting = 2131099725;
   public static final int university = 2131099721;
   public static final int vms = 2131099706;

   static {
      about_support_email = 2131099744;
      about_support_format = 2131099742;
      about_version_format = 2131099741;
      app_name = 2131099648;
      arrivals = 2131099666;
      connection_failed = 2131099737;
      currency_icon = 2131099684;
      date_of_entry_header = 2131099674;
      default_progress_header = 2131099691;
      departures = 2131099665;
      description_header = 2131099670;
      details_tab_title = 2131099687;
      effect_on_traffic_header = 2131099675;
      expected_end_header = 2131099679;
      free_spaces_header = 2131099677;
      getting_location = 2131099698;
      gps_error_dismiss = 2131099695;
      gps_error_message = 2131099696;
      gps_error_title = 2131099694;
      gps_out_of_bounds = 2131099693;
      hour_ago = 2131099728;
      hours_ago = 2131099729;
      image_unavailable = 2131099722;
      information = 2131099685;
      last_updated = 2131099680;
      map = 2131099667;
      message_text = 2131099681;
      minute_ago = 2131099726;
      minutes_ago = 2131099727;
      multi_days_ago = 2131099731;
      one_day_ago = 2131099730;
      planned_end_header = 2131099672;
      planned_start_header = 2131099671;
      please_wait = 2131099697;
      postcode_not_found = 2131099736;
      rail_button_text = 2131099688;
      retrieving_items = 2131099692;
      road_name_header = 2131099673;
      search_result_number = 2131099664;
      summary_tab_title = 2131099686;
      tariff = 2131099683;
      telephone = 2131099669;
      times = 2131099682;
      total_spaces_header = 2131099676;
   }
}
