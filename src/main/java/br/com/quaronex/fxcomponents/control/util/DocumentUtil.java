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
    return getCpfCheckDigit(cpf, 9) == cpf.charAt(9) - '0'
        && getCpfCheckDigit(cpf, 10) == cpf.charAt(10) - '0';
  }

  /**
   * Weights run from length + 1 down to 2: 10,...,2 for the first digit and 11,...,2 for the
   * second.
   */
  private static int getCpfCheckDigit(final String cpf, final int length) {
    int sum = 0;
    for (int i = 0; i < length; i++) {
      sum += (cpf.charAt(i) - '0') * (length + 1 - i);
    }
    int rest = sum % 11;
    return (rest < 2) ? 0 : 11 - rest;
  }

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
