package it.selritor.bmt.util.paramfilemanager;

import java.text.ParseException;

/**
 * Parser del file di parametri. Validata anche la sintassi. Possono spezzare il valore e creare eccezione.
 * Nel file le righe che iniziano per # sono considerate commenti.
 *
 */

class ParamFileParser
{

	/**
	 * ERRORE has no case in parse, so once it is reached every further char is ignored until
	 * init() is called.
	 */
	private enum Stato
	{INIZIALE,COMMENTO,NOME_VARIABILE,ATTESA_VALORE,VALORE,ESCAPE,ERRORE;}
	private Stato stato=Stato.INIZIALE;
	private StringBuffer nomeVariabile=null;
	private StringBuffer valoreVariabile=null;
	private StringBuffer commento=null;
	/**
	 * A single ParsedValue is reused for every word returned. Copy its type and value before the
	 * next parse call, which overwrites them.
	 */
	private ParsedValue valore=null;


	/**
	 * Costruttore. Chiama init().
	 */
	public ParamFileParser()
	{
		super();
		this.init();
	}

	/**
	 * Gestione dell'ESCAPE: 
	 * 1) dopo il backslash una " viene messa nel valore da sola;
	 * 2) ogni altro carattere viene messo nel valore insieme al backslash
	 * @param ch
	 * @return il metodo ritorna true quando ha trovato una parola completa
	 * @throws ParseException
	 */
	public boolean parse(char ch) throws ParseException
	{
		// parolina non completa
		boolean isParolaFornita=false;
		// gestione della macchina a stati
		switch (stato)
		{
			// avendo appena letto uno stato posso cambiare stato
			case INIZIALE:	{
								// se incontro # allora inizio un commento
								if (ch=='#')
								{
									// '#' starts a comment only where a name could start. Inside a
									// name it is part of the name.
									stato=Stato.COMMENTO;
									commento.delete(0, commento.length());
								}
								// se incontro un carattere inizio a leggere il nome di una variabile
								else if (isCharachter(ch))
								{
									stato=Stato.NOME_VARIABILE;
									nomeVariabile.append(ch);
								}
								break;
							}
			// sono in commento
			case COMMENTO:	{
								// se incontro un ritorno a capo, esco finendo di accumulare il commento
								if (ch=='\n')
								{
									stato=Stato.INIZIALE;
									// pulisco le cose
									nomeVariabile.delete(0, nomeVariabile.length());
									valoreVariabile.delete(0, valoreVariabile.length());
									// restituisco il commento
									valore.setParamType(ParamType.COMMENT);
									// The comment text excludes the '#' and the newline. In a CRLF
									// file it keeps the trailing '\r'.
									valore.setValue(commento.toString());
									// sono arrivato a fine commento
									isParolaFornita=true;
								}
								// altrimenti accumulo
								else
								{									
									commento.append(ch);
								}								
								break;
							}
			// sono in leggendo il nome di una variabile
			case NOME_VARIABILE:
							{
								// se incontro l'= o un separatore il nome e' finito e inizio ad attendere il valore
								if (ch=='=' || !isCharachter(ch))
								{
									// cambio stato
									stato=Stato.ATTESA_VALORE;
									// memorizzo il valore nella ParsedValue
									this.valore.setParamType(ParamType.VARIABLE_NAME);
									// '=' counts as a character for isCharachter, so it is checked
									// on its own. For `port="80"` the name "port" is returned at
									// the '='.
									this.valore.setValue(nomeVariabile.toString());
								    // sono arrivato a fine nome: ora inizio a leggere il valore
									isParolaFornita=true;
								}
								// se incontro un carattere lo accumulo
								else
								{
									nomeVariabile.append(ch);
								}
								break;
							}
			// attendiamo la " dopo l'=
			case ATTESA_VALORE:
							{
								// Any run of '=' and blanks may precede the opening quote, so
								// `port "80"` and `port == "80"` are both accepted. Anything else
								// raises ParseException.
								if (ch=='"')	stato=Stato.VALORE;
								// se incontro l'= o un separatore, lo ignoro
								else if (ch=='=' || !isCharachter(ch))	;
								else
								{
									stato=Stato.ERRORE;
									throw new ParseException("Errore: valore del parametro non delimitato da \" \" ",0);
								}
								break;
							}
			// sono in leggendo il valore di una variabile
			case VALORE:	{
								// se incontro un backslash passo in escape
								if (ch=='\\')
								{
									stato=Stato.ESCAPE;
								}
								// se incontro un doppio apice considero concluso il valore
								else if (ch=='"')
								{
									this.valore.setParamType(ParamType.VARIABLE_VALUE);
									// Newlines inside the quotes are kept in the value. For `port
									// = "80"` this returns "80" at the closing quote.
									this.valore.setValue(valoreVariabile.toString());
									stato=Stato.INIZIALE;
									nomeVariabile.delete(0, nomeVariabile.length());
									valoreVariabile.delete(0, valoreVariabile.length());
									// abbiamo finito di leggere il tutto
									isParolaFornita=true;
								}
								// se incontro un carattere lo accumulo
								else
								{
									valoreVariabile.append(ch);
								}
								break;
							}
			// sono in escape
			case ESCAPE:	{
								// se incontro un altro doppioapici, andiamo avanti
								if (ch=='"')
								{
									valoreVariabile.append("\"");
									stato=Stato.VALORE;
								}
								else valoreVariabile.append("\\"+ch);
								stato=Stato.VALORE;
								break;
							}
		}					  
		return isParolaFornita;
	}

	/**
	 * Returns true if ch isn't a newline or a whitespace char
	 * @param ch 
	 * @return true if ch isn't a newline or a whitespace char
	 */
	protected boolean isCharachter(char ch)
	{
		boolean result=false;
		// '=' and '#' count as characters here.
		if (ch!='\n' && ch!='\r' && ch!=' ' && ch!='\t') result=true;
		return result;
	}

	public ParsedValue getValore()
	{
		return valore;
	}

	/**
	 * Inizializza il Parser.
	 */
	public void init()
	{
		this.commento = new StringBuffer();
		this.nomeVariabile = new StringBuffer();
		this.valoreVariabile = new StringBuffer();
		this.valore=new ParsedValue();
		this.stato=Stato.INIZIALE;
	}
}
