package com.peltarel.reader.bean.bookDetail;

import java.io.Serializable;

public class ACopyrightInfo implements Serializable {

   private static final long serialVersionUID = 2482810990714671410L;

   /**
    * Defaults to false until setShow(true) is called; the three strings default to null.
    */
   private boolean show;
   private String authorInfo;
   private String copyrightInfo;
   private String dmcaEmail;

   public boolean getShow() {
      return show;
   }

   public void setShow(boolean show) {
      this.show = show;
   }


   public String getAuthorInfo() {
      return authorInfo;
   }

   public void setAuthorInfo(String authorInfo) {
      this.authorInfo = authorInfo;
   }


   public String getCopyrightInfo() {
      return copyrightInfo;
   }

   public void setCopyrightInfo(String copyrightInfo) {
      this.copyrightInfo = copyrightInfo;
   }


   public String getDmcaEmail() {
      return dmcaEmail;
   }

   public void setDmcaEmail(String dmcaEmail) {
      this.dmcaEmail = dmcaEmail;
   }
}
