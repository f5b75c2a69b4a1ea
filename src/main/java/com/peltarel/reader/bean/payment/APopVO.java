/*
 * Describes a popup: a title, two boolean flags and a list of entries, each with an icon url, a
 * link url, an id and a name.
 */
package com.peltarel.reader.bean.payment;

import java.io.Serializable;
import java.util.List;

public class APopVO  implements Serializable {
    private static final long serialVersionUID = -1684115484752577114L;
    /**
     * Non-static inner class, so each entry needs an enclosing APopVO; its id is private and is
     * read through getID.
     */
    public class OtherItem implements Serializable {
        public String iconUrl;
        public String url;
        private String id;
        public String name;
        public String getName() {
            return name;
        }
        public void setName(String strName) {
            this.name = strName;
        }
        public String getID() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }
    }
    public String title;
    // field name is the serialized key
    public List<OtherItem> i;
    public boolean firstV;
    public boolean lastV;
}
