/*
 * Declares no members; only the implicit no-argument constructor exists.
 */
package pitb.gov.pk.amis.dto;

public class AppDetails {
}
