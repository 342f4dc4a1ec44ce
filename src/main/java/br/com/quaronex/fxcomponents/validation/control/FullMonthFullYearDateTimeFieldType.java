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
		// Only an 8-character string is changed, with a slash inserted after its fifth character.
		// Any other length is returned unchanged.
		if (dateString.length()==8) {
			dateString = new StringBuffer(dateString).insert(5, "/").toString();
		}
		
		return dateString;
	}
}
