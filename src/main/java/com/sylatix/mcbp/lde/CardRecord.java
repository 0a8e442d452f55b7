/*
 * Converts a card record between a fixed byte layout and typed fields. A record is built from
 * stored bytes, from individual values, or from MPP Lite data whose status is mapped to a type
 * code. serialize() writes fields in the same order the parsing constructor reads them, so the two
 * must change together.
 */
package com.sylatix.mcbp.lde;

import com.sylatix.mcbp.card.mpplite.MppLiteData;
import com.sylatix.mobile_api.bytes.ByteArray;
import java.nio.ByteBuffer;

public class CardRecord {
   /**
    * Only the parsing constructor takes this from its argument; the field constructor always sets
    * 0, and serialize() does not write it.
    */
   private final long counter;
   /**
    * Read from the first 17 bytes as hex; serialize() decodes it with fromHex, so it must hold hex
    * digits.
    */
   private final String identifier;
   private final ByteArray identifierBytes;
   private final ByteArray shortCode;
   private final byte typeCode;
   private final ByteArray optionalData;
   private final boolean firstFlag;
   private final boolean secondFlag;
   private final ByteArray threeByteValue;
   private final ByteArray sixByteValue;
   private final ByteArray twoByteValue;
   private final boolean extraFlag;
   /**
    * The three limits stay 0.0 unless the parsing constructor reads them from data longer than 45
    * bytes.
    */
   private double limitFirst = 0.0D;
   private double limitSecond = 0.0D;
   private double limitThird = 0.0D;

   /**
    * Parses a record in the layout written by {@link #serialize()}; the three limits
    * and the extra flag are only read when the data is longer than 45 bytes.
    */
   public CardRecord(ByteArray data, long counter) {
      // Offsets read: identifier 0-17, identifier bytes 17-21, short code 21-23, type code 23,
      // optional data 24-32, flags 32 and 33, then the 3, 6 and 2 byte values up to 45.
      this.identifier = data.slice(0, 17).toHex();
      this.identifierBytes = data.slice(17, 21);
      this.shortCode = data.slice(21, 23);
      this.typeCode = data.getByte(23);
      this.optionalData = data.slice(24, 32);
      boolean flag;
      // Only a byte of exactly 1 counts as true; 0 or any other value gives false.
      if (data.getByte(32) == 1) {
         flag = true;
      } else {
         flag = false;
      }

      this.firstFlag = flag;
      if (data.getByte(33) == 1) {
         flag = true;
      } else {
         flag = false;
      }

      this.secondFlag = flag;
      this.threeByteValue = data.slice(34, 37);
      this.sixByteValue = data.slice(37, 43);
      this.twoByteValue = data.slice(43, 45);
      if (data.length() > 45) {
         // Each limit is an 8-byte big-endian double, the ByteBuffer default, at offsets 45, 53
         // and 61, with the extra flag at 69.
         this.limitFirst = ByteBuffer.wrap(data.slice(45, 53).getBytes()).getDouble();
         this.limitSecond = ByteBuffer.wrap(data.slice(53, 61).getBytes()).getDouble();
         this.limitThird = ByteBuffer.wrap(data.slice(61, 69).getBytes()).getDouble();
         if (data.getByte(69) == 1) {
            flag = true;
         } else {
            flag = false;
         }

         this.extraFlag = flag;
      } else {
         this.extraFlag = false;
      }

      this.counter = counter;
   }

   public CardRecord(String identifier, ByteArray identifierBytes, ByteArray shortCode, byte typeCode, ByteArray optionalData, boolean firstFlag, boolean secondFlag, ByteArray threeByteValue, ByteArray sixByteValue, ByteArray twoByteValue, boolean extraFlag) {
      this.identifier = identifier;
      this.identifierBytes = identifierBytes;
      this.shortCode = shortCode;
      this.typeCode = typeCode;
      // Optional data is only kept for type codes 1 and 3
      if (typeCode != 1 && typeCode != 3) {
         this.optionalData = ByteArray.zeros(8);
      } else {
         this.optionalData = optionalData;
      }

      this.firstFlag = firstFlag;
      this.secondFlag = secondFlag;
      this.threeByteValue = threeByteValue;
      this.sixByteValue = sixByteValue;
      this.twoByteValue = twoByteValue;
      this.extraFlag = extraFlag;
      this.counter = 0L;
   }

   public static CardRecord fromMppLite(String identifier, MppLiteData data, boolean firstFlag, boolean secondFlag, boolean extraFlag) {
      // Status mapping: MCHIP_COMPLETED gives 1, MAGSTRIPE_COMPLETED 2, CONTEXT_CONFLICT and
      // UNSUPPORTED_TRANSIT 4, any other or null status 0. No status gives 3, so the MAC key is
      // kept only for MCHIP_COMPLETED; MAGSTRIPE_COMPLETED gives type 2 and eight zero bytes of
      // optional data.
      byte typeCode = 0;
      if (data.getStatus() != null) {
         switch(data.getStatus()) {
         case MCHIP_COMPLETED:
            typeCode = 1;
            break;
         case MAGSTRIPE_COMPLETED:
            typeCode = 2;
            break;
         case CONTEXT_CONFLICT:
         case UNSUPPORTED_TRANSIT:
            typeCode = 4;
            break;
         default:
            typeCode = 0;
            break;
         }
      }

      // Nonce, counter and MAC key fill the identifier bytes, short code and optional data;
      // response, random and digest fill the 3, 6 and 2 byte values.
      return new CardRecord(identifier, data.getNonce(), data.getCounter(), (byte)typeCode, data.getMacKey(), firstFlag, secondFlag, data.getResponse(), data.getRandom(), data.getDigest(), extraFlag);
   }

   public byte getTypeCode() {
      return this.typeCode;
   }

   public ByteArray getThreeByteValue() {
      return this.threeByteValue;
   }

   public ByteArray getSixByteValue() {
      return this.sixByteValue;
   }

   public ByteArray getTwoByteValue() {
      return this.twoByteValue;
   }

   public String getIdentifier() {
      return this.identifier;
   }

   /**
    * Writes the record; missing values are replaced by zero bytes of their fixed length.
    */
   public ByteArray serialize() {
      // When every value has its expected length the output is 70 bytes: 17 identifier, 4, 2, 1
      // type code, 8, two flag bytes, 3, 6, 2, three 8-byte doubles and one flag byte.
      ByteArray result = ByteArray.fromHex(this.identifier);
      ByteArray part;
      if (this.getIdentifierBytes() == null) {
         part = ByteArray.wrapLength(new byte[4], 4);
      } else {
         part = this.getIdentifierBytes();
      }

      result.concat(part);
      result.concat(this.getShortCode());
      result.append(this.typeCode);
      if (this.getOptionalData() == null) {
         part = ByteArray.wrapLength(new byte[8], 8);
      } else {
         part = this.getOptionalData();
      }

      result.concat(part);
      byte flag;
      if (this.isFirstFlag()) {
         flag = 1;
      } else {
         flag = 0;
      }

      result.append(flag);
      ByteArray value;
      if (this.isSecondFlag()) {
         flag = 1;
      } else {
         flag = 0;
      }

      result.append(flag);
      part = this.threeByteValue;
      if (part == null) {
         value = ByteArray.wrapLength(new byte[3], 3);
      } else {
         value = part;
      }

      result.concat(value);
      value = this.sixByteValue;
      if (value == null) {
         value = ByteArray.wrapLength(new byte[6], 6);
      }

      result.concat(value);
      value = this.twoByteValue;
      if (value == null) {
         value = ByteArray.wrapLength(new byte[2], 2);
      }

      result.concat(value);
      // One 8-byte buffer is reused for all three limits, written big-endian; a record from the
      // field constructor writes 0.0 for each.
      byte[] buffer = new byte[8];
      ByteBuffer.wrap(buffer).putDouble(this.limitFirst);
      result.concat(ByteArray.wrap(buffer));
      ByteBuffer.wrap(buffer).putDouble(this.limitSecond);
      result.concat(ByteArray.wrap(buffer));
      ByteBuffer.wrap(buffer).putDouble(this.limitThird);
      result.concat(ByteArray.wrap(buffer));
      if (this.isExtraFlag()) {
         flag = 1;
      } else {
         flag = 0;
      }

      result.append(flag);
      return result;
   }

   public boolean isValid() {
      return true;
   }

   public ByteArray getOptionalData() {
      return this.optionalData;
   }

   public ByteArray getShortCode() {
      return this.shortCode;
   }

   public boolean isFirstFlag() {
      return this.firstFlag;
   }

   public boolean isSecondFlag() {
      return this.secondFlag;
   }

   public boolean isExtraFlag() {
      return this.extraFlag;
   }

   public ByteArray getIdentifierBytes() {
      return this.identifierBytes;
   }

   public long getCounter() {
      return this.counter;
   }

   public double getLimitFirst() {
      return this.limitFirst;
   }

   public double getLimitSecond() {
      return this.limitSecond;
   }

   public double getLimitThird() {
      return this.limitThird;
   }
}
