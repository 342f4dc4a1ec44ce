package br.com.quaronex.fxcomponents.control.util;

/**
 * Check digits of Brazilian documents.
 */
public final class DocumentUtil {

  private DocumentUtil() {}

  /**
   * The CPF must be 11 digits with no divisors. Its last two digits must match the modulo 11 check
   * digits of the digits before them.
   */
  public static boolean isValidCpf(final String cpf) {
    if (!cpf.matches("[0-9]{11}")) {
      return false;
    }
    return getCheckDigit(cpf, 9, 10) == cpf.charAt(9) - '0'
        && getCheckDigit(cpf, 10, 11) == cpf.charAt(10) - '0';
  }

  /**
   * The CNPJ must be 14 digits with no divisors. Its last two digits must match the modulo 11
   * check digits of the digits before them.
   */
  public static boolean isValidCnpj(final String cnpj) {
    if (!cnpj.matches("[0-9]{14}")) {
      return false;
    }
    return getCheckDigit(cnpj, 12, 5) == cnpj.charAt(12) - '0'
        && getCheckDigit(cnpj, 13, 6) == cnpj.charAt(13) - '0';
  }

  /**
   * Modulo 11 check digit of the first length digits. Weights run from the given weight down to
   * 2, then from 9 down to 2: 10,...,2 and 11,...,2 for a CPF, 5,4,3,2,9,...,2 and
   * 6,5,4,3,2,9,...,2 for a CNPJ.
   */
  private static int getCheckDigit(final String digits, final int length, int weight) {
    int sum = 0;
    for (int i = 0; i < length; i++) {
      sum += (digits.charAt(i) - '0') * weight;
      weight = (weight == 2) ? 9 : weight - 1;
    }
    int rest = sum % 11;
    return (rest < 2) ? 0 : 11 - rest;
  }

}
