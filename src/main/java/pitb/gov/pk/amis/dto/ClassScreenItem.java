/*
 * Holds an item's id and shown name as public, mutable strings.
 */
package pitb.gov.pk.amis.dto;

public class ClassScreenItem {

	public String item_id;
	public String item_name;
}
