/*
 * Formats BigDecimal values through one shared NumberFormat for the default locale, set to HALF_UP
 * with pattern "###,##0.00##" unless another pattern is given. Every digit-limit and rounding
 * accessor reads or writes that same instance. Parsing in toBigDecimal uses a separate, freshly
 * created default-locale instance, so pattern, rounding and digit limits set here affect format
 * only.
 */
package br.com.quaronex.fxcomponents.control.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BigDecimalUtil {

  private static final Logger LOGGER = LoggerFactory.getLogger(BigDecimalUtil.class);

  /**
   * Replaced wholesale by setNumberFormat; settings applied before that are not carried over to
   * the new instance.
   */
  private NumberFormat        nf     = NumberFormat.getInstance();

  public BigDecimalUtil() {
    nf.setRoundingMode(RoundingMode.HALF_UP);
    // With this pattern, up to 4 fraction digits are kept and at least 2 are shown: in an English
    // locale 1234.5 formats as "1,234.50" and 1.23456 as "1.2346" (HALF_UP).
    applyPattern("###,##0.00##");
  }

  public BigDecimalUtil(final String pattern) {
    // Defaults are applied first, so a null pattern leaves the default pattern in place.
    this();
    applyPattern(pattern);
  }

  public BigDecimal toBigDecimal(final String value) {
    try {
      // An empty string maps to zero rather than null.
      if (value.isEmpty()) {
        return BigDecimal.ZERO;
      }
      DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
      df.setParseBigDecimal(true);
      // parseObject only requires a parsable start, so trailing text is ignored: "12abc" gives 12.
      return (BigDecimal) df.parseObject(value);
    } catch (final ParseException e) {
      LOGGER.warn("Erro ao converter a String '" + value + "' para BigDecimal");
      LOGGER.error(e.getMessage());
      // Callers get null when parsing fails, after both log lines.
      return null;
    }
  }

  public String format(final BigDecimal value) {
    if (value == null) {
      return null;
    }
    return nf.format(value);
  }

  public void applyPattern(final String pattern) {
    // The pattern is silently skipped when null or when the current format is not a DecimalFormat.
    if (pattern != null && nf instanceof DecimalFormat) {
      ((DecimalFormat) nf).applyPattern(pattern);
    }
  }

  public void setRoundingMode(final RoundingMode roundingMode) {
    nf.setRoundingMode(roundingMode);
  }

  public RoundingMode getRoundingMode() {
    return nf.getRoundingMode();
  }

  public NumberFormat getNumberFormat() {
    return nf;
  }

  public void setNumberFormat(final NumberFormat nf) {
    this.nf = nf;
  }

  public void setMinIntegerDigits(final int minIntegerDigits) {
    nf.setMinimumIntegerDigits(minIntegerDigits);
  }

  public void setMaxIntegerDigits(final int maxIntegerDigits) {
    nf.setMaximumIntegerDigits(maxIntegerDigits);
  }

  public void setMinFractionDigits(final int minFractionDigits) {
    nf.setMinimumFractionDigits(minFractionDigits);
  }

  public void setMaxFractionDigits(final int maxFractionDigits) {
    nf.setMaximumFractionDigits(maxFractionDigits);
  }

  public int getMinIntegerDigits() {
    return nf.getMinimumIntegerDigits();
  }

  public int getMaxIntegerDigits() {
    return nf.getMaximumIntegerDigits();
  }

  public int getMinFractionDigits() {
    return nf.getMinimumFractionDigits();
  }

  public int getMaxFractionDigits() {
    return nf.getMaximumFractionDigits();
  }

}
