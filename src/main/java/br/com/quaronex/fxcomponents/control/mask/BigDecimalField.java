package br.com.quaronex.fxcomponents.control.mask;

import br.com.quaronex.fxcomponents.control.AbstractValidationTextField;
import br.com.quaronex.fxcomponents.control.auxiliary.BigDecimalMaskBuilder;
import br.com.quaronex.fxcomponents.control.auxiliary.BigDecimalMaskSupport;
import br.com.quaronex.fxcomponents.control.auxiliary.BigDecimalPatternBuilder;
import br.com.quaronex.fxcomponents.control.enums.TextRegex;
import br.com.quaronex.fxcomponents.control.util.BigDecimalUtil;
import br.com.quaronex.fxcomponents.validation.enums.ValidationFieldState;

import java.math.BigDecimal;

import javafx.geometry.Pos;

/**
 * After initialize the value is never null. Integer and fraction digits default to 6 and 2.
 */
public class BigDecimalField extends AbstractValidationTextField<BigDecimal>
{
	private BigDecimalUtil util = new BigDecimalUtil();
	
	/**
	 * Digitos da parte inteira
	 */
	private int integerDigits;
	
	/**
	 * Digitos da parte decimal. Este valor, caso não seja definido, é usado um 
	 * valor padrão de 2.
	 */
	private int fractionDigits;
	
	@Override
	public void initialize() {
		super.initialize();
		
		// Zero counts as unset, so a configured 0 cannot survive here; it becomes 6. The same
		// applies to fraction digits below.
		if(this.integerDigits == 0)
			this.integerDigits = 6;
		
		if(this.fractionDigits == 0)
			this.fractionDigits = 2;
		
		this.setTextType(TextRegex.NUMERIC);
		this.setAlignment(Pos.CENTER_RIGHT);
		
		// The pattern is built once from fractionDigits and shared by the mask support and the
		// field. A later setFractionDigits does not rebuild it.
		String pattern = new BigDecimalPatternBuilder(this.fractionDigits).build();
		BigDecimalMaskSupport maskSupport = new BigDecimalMaskSupport(this, pattern);
		maskSupport.setIntegerDigits(integerDigits);
		// The mask support must be installed before load() is called through getMaskSupport().
		setMaskSupport(maskSupport);
		setPattern(pattern);
		
		this.getMaskSupport().load();
		
		// Definindo um valor inicial para o BigDecimal
		BigDecimal value = new BigDecimalMaskBuilder(pattern).buildValue();
		// The initial value's scale follows fractionDigits, so 2 gives a value with two decimal
		// places.
		setValue(value.setScale(fractionDigits, util.getRoundingMode()));
	}	
	
	/**
	 * Não há validação
	 */
	@Override
	public ValidationFieldState onValidate(Object oldValue, Object newValue) {
		return ValidationFieldState.NONE;
	}
	
	/**
	 * Como o valor do campo não pode ser null, é verificado 
	 * somente se o valor é ZERO 
	 */
	@Override
	public boolean isValueEmpty() {
		// compareTo ignores scale, so 0.00 counts as empty as well as 0. The value must be
		// non-null, which initialize ensures.
		return this.getValue().compareTo(BigDecimal.ZERO) == 0;
	}
	
	@Override
	public boolean validatePattern(String text) {

		// Validando a quantidade de dígitos da parte inteira
		// Caso o usuário tente digitar além da posição dos integerDigits, 
		// será retornado false e nada ocorre, caso contrário se o usuário
		// tentar inserir valores após a virgula é permitido.
		int fractionPosition = text.indexOf(',');
		String integerText = "";
		if(fractionPosition >= 0) {
			integerText = text.substring(0,fractionPosition);
		}
		integerText = integerText.replace(".","");		
		if (integerText.length() > this.integerDigits && this.getCaretPosition() < fractionPosition) {
			return false;
		}
			
		return super.validateSize(text);
	}
	
	@Override
	public BigDecimal convertFromStringToValue(String text) {
		return util.toBigDecimal(text);
	}

	@Override
	public String convertFromValueToString(BigDecimal value) {
		return util.format(value);
	}

	public int getIntegerDigits() {
		return integerDigits;
	}

	/**
	 * If a BigDecimalMaskSupport is already installed it is kept in step. Before initialize the
	 * value is only stored.
	 */
	public void setIntegerDigits(int integerDigits) {
		this.integerDigits = integerDigits;
		if(getMaskSupport() instanceof BigDecimalMaskSupport) {
			BigDecimalMaskSupport maskSupport = (BigDecimalMaskSupport) getMaskSupport();
			maskSupport.setIntegerDigits(integerDigits);
		}
	}
	
	public int getFractionDigits() {
		return fractionDigits;
	}

	@Override
	public String toString() {
		return getValue().toString();
	}
	
	public void setFractionDigits(int fractionDigits) {
		this.fractionDigits = fractionDigits;
	}
}
