package br.com.quaronex.fxcomponents.validation.control;

import br.com.quaronex.fxcomponents.control.enums.TextRegex;

/**
 * Classe de configuração do Data Pattern do FxComponents, para definir o tipo
 * de campo para aceitar datas no formato MM/yyyy.
 */
public class FullMonthFullYearDateTimeFieldType extends AbstractDateTimeFieldType {

	public FullMonthFullYearDateTimeFieldType() {
		super("MM/yyyy", TextRegex.FULL_MONTH_FULL_YEAR_DATE);
	}

	@Override
	public String applyPatternFormat(String dateString) {
		// Six raw digits get a slash, so "122020" becomes "12/2020". Any other length is returned
		// unchanged.
		if (dateString.length()==6) {
			dateString = new StringBuffer(dateString).insert(2, "/").toString();
		}
		
		return dateString;
	}
}
