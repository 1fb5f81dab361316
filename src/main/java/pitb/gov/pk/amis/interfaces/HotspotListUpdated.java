/*
 * Callback contract for receiving a refreshed hotspot list and for being asked to zoom to one
 * hotspot.
 */
package pitb.gov.pk.amis.interfaces;

import java.util.List;

import pitb.gov.pk.amis.dto.HotSpot;

public interface HotspotListUpdated {
    void listUpdated(List<HotSpot> listHotspot);
    void zoomMapTo(HotSpot hotSpot);
}
