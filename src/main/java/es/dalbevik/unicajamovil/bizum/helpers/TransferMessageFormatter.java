/*
 * Formats a Bizum movement action into display text, either by filling a format string or as a
 * list of arguments. Both methods use the same order: the message, the amount in euros, the
 * contact name, and then the note only when it is non-empty.
 */
package es.dalbevik.unicajamovil.bizum.helpers;

import android.content.res.Resources;

import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.bizum.domain.model.movement.BizumMessageAction;

import java.util.ArrayList;

public class TransferMessageFormatter {
   public static String formatMessage(String format, String message, Resources resources, BizumMessageAction action) {

      // The note must be non-null because isEmpty is called on it. With an empty note only three
      // arguments are passed, so a format holding a fourth specifier would throw
      // MissingFormatArgumentException.
      if (action.getNote().isEmpty()) {
         return String.format(format, message,
                 AmountFormatter.formatEuros(action, resources),
                 BizumHelper.getContactName(action));
      }
      else {
         return String.format(format, message,
                 AmountFormatter.formatEuros(action, resources),
                 BizumHelper.getContactName(action),
                 action.getNote());
      }

   }

   public static ArrayList<String> buildMessageList(String message, Resources resources, BizumMessageAction action) {
      ArrayList<String> messageList = new ArrayList<>();

      messageList.add(message);
      messageList.add(AmountFormatter.formatEuros(action, resources));
      messageList.add(BizumHelper.getContactName(action));
      // This check matches formatMessage, so the list has three entries without a note and four
      // with one.
      if (!action.getNote().isEmpty()) {
         messageList.add(action.getNote());
      }

      return messageList;
   }
}
