package br.com.quaronex.fxcomponents.control.util;

/**
 * Check digits of Brazilian documents.
 */
public final class DocumentUtil {

  private DocumentUtil() {}

  /**
   * The CNPJ must be 14 digits with no divisors. Its last two digits must match the modulo 11
   * check digits of the digits before them.
   */
  public static boolean isValidCnpj(final String cnpj) {
    if (!cnpj.matches("[0-9]{14}")) {
      return false;
    }
    return getCnpjCheckDigit(cnpj, 12) == cnpj.charAt(12) - '0'
        && getCnpjCheckDigit(cnpj, 13) == cnpj.charAt(13) - '0';
  }

  /**
   * Weights run from length - 7 down to 2, then from 9 down to 2: 5,4,3,2,9,...,2 for the first
   * digit and 6,5,4,3,2,9,...,2 for the second.
   */
  private static int getCnpjCheckDigit(final String cnpj, final int length) {
    int sum = 0;
    int weight = length - 7;
    for (int i = 0; i < length; i++) {
      sum += (cnpj.charAt(i) - '0') * weight;
      weight = (weight == 2) ? 9 : weight - 1;
    }
    int rest = sum % 11;
    return (rest < 2) ? 0 : 11 - rest;
  }

}
