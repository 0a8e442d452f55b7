/*
 * Data holder that pairs a label and a code with a list of service items; BizumViewModel publishes
 * it through detailData.
 */
package es.dalbevik.unicajamovil.transfer.model;

import es.dalbevik.unicajamovil.app.data.remote.api.dto.session.ServiceItem;

import java.util.List;

public class TransactionList {

   private String label;

   /**
    * The list is stored and returned as the same reference, so a caller's changes to it are
    * visible here.
    */
   private List<ServiceItem> items;

   private String code;

   public void setItems(List<ServiceItem> items) {
      this.items = items;
   }
   public String getLabel() {
      return label;
   }

   public List<ServiceItem> getItems() {

      return items;
   }

   public String getCode() {
      return code;
   }

   public void setLabel(String label) {
      this.label = label;
   }

   public void setCode(String code) {
      this.code = code;
   }
   
   public void setDate(String date) {

   }
   public void setAmount(String amount) {

   }
   public void setCurrency(String currency) {

   }
   public void setRecipient(String recipient) {

   }
   public void setMessage(String message) {

   }
}
