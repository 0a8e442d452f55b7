package com.sylatix.mcbp.card.mpplite.mcbpv1;

import java.util.Arrays;

/**
 * A Singleton to perform the Data Match of selected ADF response bytes against a match table.
 */
enum DataMatcher {

  /**
   * The INSTANCE
   */
  INSTANCE;

  /**
   * Used to perform the Data Match
   *
   * @param adfData   the Application Definition File (ADF) Response Data
   * @param appData   the Application Data
   * @param issuerApp the Issuer Application Data
   * @param match     the match table: offset, length, number of entries, then the mask and the entries
   */
  static MatchOutcome match(byte[] adfData, byte[] appData, byte[] issuerApp, byte[] match) {
    // The match runs only if the low two bits of appData[5] or issuerApp[2] are set. appData needs
    // at least 6 bytes and issuerApp at least 3.
    if ((appData[5] & 0x03) != 0x00 || (issuerApp[2] & 0x03) != 0x00) { // Only perform Data Match if indicated in the settings
      // The table holds a 1-based offset into adfData, a length and an entry count, then one mask
      // of len bytes and entries - 1 candidate values.
      int offset = match[0];
      final int len = match[1];
      final int entries = match[2];
      int idx = 3;
      // Since the offset is 1-based, the last byte read is adfData[offset + len - 2]. entries must
      // be at least 2 because the first entry is the mask. Example: offset 3, len 2, entries 3
      // masks adfData[2..3] with match[3..4] and compares against match[5..6] and match[7..8].
      if (offset != 0x00
          && offset + len - 1 <= adfData.length
          && len * entries <= 15
          && len != 0x00
          && entries >= 2) {
        final byte[] ref = new byte[len];
        for (int i = 0; i < len; i++) { // Logical AND between selected bytes in match table against ADF Response data
          ref[i] = (byte) (match[idx++] & adfData[offset++ - 1]);
        }
        int entry = 1;
        boolean matchFound = false;
        // The count starts at 1 because entry 0 was the mask.
        while (entry < entries) {
          final byte[] cardData = new byte[len];
          System.arraycopy(match, idx, cardData, 0, len);
          if (Arrays.equals(ref, cardData)) {
            matchFound = true;
            break;
          }
          idx += len;
          entry++;
        }
        if (matchFound) {
          return MatchOutcome.MATCH_FOUND;
        } else {
          return MatchOutcome.MATCH_NOT_FOUND;
        }
      }
      // the match table cannot be processed: simply return NOT_PERFORMED
      return MatchOutcome.NOT_PERFORMED;
    }
    return MatchOutcome.NOT_PERFORMED;
  }

  /**
   * Enum representing the possible outcomes for the matching operation
   */
  enum MatchOutcome {
    /**
     * Matching operation was performed, and data matched
     */
    MATCH_FOUND,

    /**
     * Matching operation was performed, but data did not match
     */
    MATCH_NOT_FOUND,

    /**
     * Matching was not requested, or the passed match table could not be processed
     */
    NOT_PERFORMED

  }
}
