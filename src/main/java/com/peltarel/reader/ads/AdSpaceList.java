/*
 * Wraps the ordered platform list of one ad space; createAds only handles lists of one or two
 * entries and checks index 0 first.
 */
package com.peltarel.reader.ads;

import java.io.Serializable;
import java.util.List;

public class AdSpaceList implements Serializable {
    private static final long serialVersionUID = 8900495838015301748L;
    private List<AdPLatformData> adPlatforms;

    public List<AdPLatformData> getAdPlatforms() {
        return adPlatforms;
    }

    public void setAdPlatforms(List<AdPLatformData> adPlatforms) {
        this.adPlatforms = adPlatforms;
    }

}
