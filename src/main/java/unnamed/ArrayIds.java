/*
 * Holds two int identifiers, 2130968576 and 2130968577, both set in a static block.
 */
package unnamed;

public final class ArrayIds {

   public static final int brand_config;
   public static final int list_entity_items;
   
   static {
      brand_config = 2130968576;
      list_entity_items = 2130968577;
   }
}
