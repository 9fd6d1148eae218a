/*
 * Holds one message row: a question's number, text, solution and type, the answer with its state
 * and two float results, and the homework id, date, type and state. Both full constructors set
 * every field but id, and the getters and setters each read or write one field.
 */
package aplus.petrologiemet;

public class Message {
	/**
	 * No constructor sets id; it stays 0 until setId is called.
	 */
	private int id;
	private String numQst;
	private String enonce;
	private String solution;
	private int typeQst;
	
	private String reponse;
	private int etatRep;
	/**
	 * Both results are floats; the int constructor widens its arguments, so 15 is stored as 15.0.
	 */
	private float resultRep;
	private float resultAll;

	private int idDevoir;
	private String date;
	private int type;
	private int etat;
	
	public Message() {
		
	}
	
	/**
	 * Chosen when both scores are int expressions; each is widened to float on assignment.
	 */
	public Message(String numQst, String enonce, String solution, int typeQst, 
			String reponse,	int etatRep, int resultRep, int resultAll, int idDevoir, String date, int type,int etat) {
		
		this.numQst=numQst;
		this.enonce=enonce;
		this.solution=solution;
		this.typeQst=typeQst;
		
		this.reponse=reponse;
		this.etatRep=etatRep;
		this.resultRep=resultRep;
		this.resultAll=resultAll;
		
		this.idDevoir=idDevoir;
		this.date=date;
		this.type=type;
		this.etat=etat;
	}
	
	/**
	 * Stores the scores unchanged; a call that mixes an int and a float score resolves here, since
	 * the int overload cannot take a float.
	 */
	public Message(String numQst, String enonce, String solution, int typeQst, 
			String reponse,	int etatRep, float resultRep, float resultAll, int idDevoir, String date, int type,int etat) {
		
		this.numQst=numQst;
		this.enonce=enonce;
		this.solution=solution;
		this.typeQst=typeQst;
		
		this.reponse=reponse;
		this.etatRep=etatRep;
		this.resultRep=resultRep;
		this.resultAll=resultAll;
		
		this.idDevoir=idDevoir;
		this.date=date;
		this.type=type;
		this.etat=etat;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNumQst() {
		return numQst;
	}

	public void setNumQst(String numQst) {
		this.numQst = numQst;
	}

	public String getEnonce() {
		return enonce;
	}

	public void setEnonce(String enonce) {
		this.enonce = enonce;
	}

	public String getSolution() {
		return solution;
	}

	public void setSolution(String solution) {
		this.solution = solution;
	}

	public int getTypeQst() {
		return typeQst;
	}

	public void setTypeQst(int typeQst) {
		this.typeQst = typeQst;
	}

	public String getReponse() {
		return reponse;
	}

	public void setReponse(String reponse) {
		this.reponse = reponse;
	}

	public int getEtatRep() {
		return etatRep;
	}

	public void setEtatRep(int etatRep) {
		this.etatRep = etatRep;
	}

	public float getResultRep() {
		return resultRep;
	}

	public void setResultRep(float resultRep) {
		this.resultRep = resultRep;
	}

	public float getResultAll() {
		return resultAll;
	}

	public void setResultAll(float resultAll) {
		this.resultAll = resultAll;
	}

	public int getIdDevoir() {
		return idDevoir;
	}

	public void setIdDevoir(int idDevoir) {
		this.idDevoir = idDevoir;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getEtat() {
		return etat;
	}

	public void setEtat(int etat) {
		this.etat = etat;
	}

	@Override
	public String toString() {
		// Lists id, question number, statement and solution on separate lines; the answer, scores,
		// date and states are left out.
		return "ID : "+this.id+"\nN : "+this.numQst+"\nEnonce : "+this.enonce+"\nSol : "+this.solution;
	}
	
}
