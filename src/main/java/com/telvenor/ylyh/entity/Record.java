/*
 * Gathers every per-day entry for one int date into a serializable object and turns the entries
 * into display text. getRecord creates a Record and calls initData. initData pulls the menses
 * start and end records, weight, temperature, ovulation, mood, sexual entry and symptom list from
 * their singleton managers, then computes isInMenses for that date. Each get...String method
 * returns a labelled line for one field, or an empty string when that field is null. isRecord
 * reports whether any stored entry was found.
 */
package com.telvenor.ylyh.entity;

import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.db.manager.LoveRecordStore;
import com.telvenor.ylyh.db.manager.MensesRecordManager;
import com.telvenor.ylyh.db.manager.MoodDataManager;
import com.telvenor.ylyh.db.manager.OvulationDataManager;
import com.telvenor.ylyh.db.manager.SymptomRecordManager;
import com.telvenor.ylyh.db.manager.TemperatureDataManager;
import com.telvenor.ylyh.db.manager.WeightRepository;
import com.telvenor.ylyh.entity.menses.Menses;
import com.telvenor.ylyh.entity.user.UserMood;
import com.telvenor.ylyh.entity.user.UserOvulation;
import com.telvenor.ylyh.entity.user.UserSexual;
import com.telvenor.ylyh.entity.user.UserSymptom;
import com.telvenor.ylyh.entity.user.UserTemperature;
import com.telvenor.ylyh.entity.user.UserWeight;
import com.telvenor.ylyh.entity.user.UserYMRecord;
import com.telvenor.ylyh.util.DateUtils;
import com.telvenor.ylyh.utils.ListUtils;
import com.telvenor.ylyh.util.MensesCalculator;

import java.io.Serializable;
import java.util.List;

public class Record implements Serializable {

	private static final long serialVersionUID = -777702729034372445L;
    private UserWeight weight;
    private UserTemperature temperature;
    private UserOvulation ovulation;
    private List<UserSymptom> symptoms;
    private UserMood mood;
    private UserSexual sexual;

    /**
     * Start and end marker records for the date, both filled from MensesRecordManager by initData.
     */
    private UserYMRecord ymRecordStart;
    private UserYMRecord ymRecordEnd;
    
    /**
     * Not read from any manager; initData computes it from the date through isInMenses(int).
     */
    private boolean isInMenses;

    public UserYMRecord getYmRecordStart() {
        return ymRecordStart;
    }

    public void setYmRecordStart(UserYMRecord ymRecordStart) {
        this.ymRecordStart = ymRecordStart;
    }

    public UserYMRecord getYmRecordEnd() {
        return ymRecordEnd;
    }

    public void setYmRecordEnd(UserYMRecord ymRecordEnd) {
        this.ymRecordEnd = ymRecordEnd;
    }

    

    public UserWeight getWeight() {
        return weight;
    }

    public void setWeight(UserWeight weight) {
        this.weight = weight;
    }
    public UserTemperature getTemperature() {
        return temperature;
    }

    public void setTemperature(UserTemperature temperature) {
        this.temperature = temperature;
    }

    public UserOvulation getOvulation() {
        return ovulation;
    }

    public void setOvulation(UserOvulation ovulation) {
        this.ovulation = ovulation;
    }

    public List<UserSymptom> getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(List<UserSymptom> symptoms) {
        this.symptoms = symptoms;
    }

    public UserMood getMood() {
        return mood;
    }

    public void setMood(UserMood mood) {
        this.mood = mood;
    }

    public UserSexual getSexual() {
        return sexual;
    }

    public void setSexual(UserSexual sexual) {
        this.sexual = sexual;
    }

	public boolean isInMenses() {
		return isInMenses;
	}

	public void setInMenses(boolean isInMenses) {
		this.isInMenses = isInMenses;
	}

	/**
	 * Overwrites every field, so calling it again on the same object replaces the data of an
	 * earlier date; any field left null later yields empty text and does not count in isRecord.
	 */
	public void initData(int date){
		this.ymRecordStart = MensesRecordManager.getInstance().getStartRecord(date);
        this.ymRecordEnd = MensesRecordManager.getInstance().getEndRecord(date);
        this.weight = WeightRepository.getInstance().getWeight(date);
        this.temperature = TemperatureDataManager.getInstance().getTemperature(date);
        this.ovulation = OvulationDataManager.getInstance().getOvulation(date);
        this.mood = MoodDataManager.getInstance().getMood(date);
        this.sexual = LoveRecordStore.getInstance().getSexual(date);
        this.symptoms=SymptomRecordManager.getInstance().getSymptoms(date);
        this.isInMenses=isInMenses(date);
	}
	
	/**
	 * Each labelled getter follows this pattern: a fixed label prefix, then the field's own text,
	 * or an empty string when nothing was recorded for that field.
	 */
	public String getOvulationString(){
        if(ovulation!=null) {
            return String.format("记录了排卵：%s", ovulation.getOvulationString());
        }else {
            return "";
        }
    }
    
    public String getTemperatureString(){
        if(temperature!=null){
            return String.format("记录了体温：%s", temperature.getTemperatureString());
        }else{
            return "";  
        }
             
    }
    
    public String getWeightString(){
        if(weight!=null){
            return String.format("记录了体重：%s", weight.getWeightString());
        }else{
            return "";  
        }
         
    }
    
    
    
    /**
     * Puts "<br/>" between entries but not after the last one, so three symptoms a, b and c give
     * a<br/>b<br/>c; a null or empty list gives an empty string.
     */
    public String getSymptomString(){
        if(ListUtils.isEmpty(symptoms)) {
            return "";
        }
        StringBuilder sb=new StringBuilder();
        for(int i=0;i<symptoms.size();i++){
            if(i==symptoms.size()-1){
                sb.append(symptoms.get(i).getSymptomString());
            }else{
                sb.append(symptoms.get(i).getSymptomString());
                sb.append("<br/>");
            }
        }
        return sb.toString(); 
    }
    
    public String getMoodString(){
        
        if(mood!=null) {
            return String.format("记录了心情：%s",mood.getMoodString());  
        }else{
            return "";  
        }
    }
    
    public String getSexualString(){
        if(sexual!=null){
            return  String.format("记录了房事：%s", sexual.getSexualString());  
        }else{
            return "";  
        }
    }

	/**
	 * true 有记录
	 */
	public boolean isRecord(){
		// True when at least one stored entry is present; isInMenses is not part of the check, so
		// a day inside a period with no entries counts as having no record.
		return ymRecordStart!=null||ymRecordEnd!=null||weight!=null||temperature!=null||sexual!=null||!ListUtils.isEmpty(symptoms)||ovulation!=null||mood!=null;
	}
	
	public static Record getRecord(int date){
		Record mRecord=new Record();
		mRecord.initData(date);
		return mRecord;
	}
	
	/**
	 * Returns false for any date after DateUtils.getTodayDate(), when the application holds no
	 * menses data, or when the calculator finds no period for the date.
	 */
	public boolean isInMenses(int date){
		
		if(date>DateUtils.getTodayDate()){
			return false;
		}
		if(TelvenorApplication.getInstance().getMenses()!=null){
			
			Menses currMense=MensesCalculator.getInstance().getMensesByDate(TelvenorApplication.getInstance().getMenses(),date);
			if(currMense!=null){
				int dateStart=currMense.getMensesStartDate();
				int dateEnd=currMense.getRealMensesEndDate();
				// When the real end date is 0, the planned end date is used and the end day counts
				// as inside; otherwise the real end day itself is excluded. The start day is
				// excluded in both cases: with start 10 and end 15, dates 11 to 15 return true in
				// the first case and 11 to 14 in the second.
				if(dateEnd==0){
					dateEnd=currMense.getMensesEndDate();
					if(date>dateStart&&date<=dateEnd){
						return true;
					}
				}else{
					if(date>dateStart&&date<dateEnd){
						return true;
					}
				}
			}
			
		}
		return false;
	}
}
