package it.selritor.bmt.util.paramfilemanager;

/**
 * Parola letta dal parser: il suo tipo e il suo testo
 *
 */
class ParsedValue
{
	private ParamType paramType;
	private String value;

	public ParamType getParamType()
	{
		return paramType;
	}

	public void setParamType(ParamType paramType)
	{
		this.paramType = paramType;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
