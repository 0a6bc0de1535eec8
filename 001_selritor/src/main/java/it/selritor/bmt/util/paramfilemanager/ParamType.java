package it.selritor.bmt.util.paramfilemanager;

/**
 * Tipo del parametro
 *
 */
enum ParamType
{
	/**
	 * The kind of word ParamFileParser reports. ParamProperties ignores COMMENT.
	 */
	COMMENT,
	VARIABLE_NAME,
	VARIABLE_VALUE;	
}
