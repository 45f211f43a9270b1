/*
 * Creates or updates a person and its juridical basic information from the TPERSONA and
 * TJURIDICOINFORMACIONBASICA tables of the detail, both keyed by one person code. getCpersona
 * resolves that code first from a CPERSONA criterion, then from the first record's CPERSONA field.
 * If neither gives a value, it allocates the highest stored code plus one. executeNormal then
 * writes the person row when TPERSONA is present and the juridical row when the other table is
 * present. For client type EMI it also registers a transmitter id. Reversal returns the detail
 * unchanged.
 */
package com.torravio.invest.maintenance;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.hb.UtilHB;
import com.torravio.dto.management.Criterion;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Table;
import com.torravio.hb.persistence.gene.Ttransmitterid;
import com.torravio.hb.persistence.person.Tperson;
import com.torravio.hb.persistence.person.TpersonKey;
import com.torravio.hb.persistence.person.juri.Tbasicinformationjuridical;
import com.torravio.hb.persistence.person.juri.TbasicinformationjuridicalKey;
import com.torravio.processor.maintenance.MaintenanceCommand;

public class CreateIssuerQualificator extends MaintenanceCommand {

    /**
     * Highest person code over all stored rows, used to allocate a new code.
     */
    public static final String HQL_SPERSONA = "SELECT max(t.pk.cpersona) FROM Tperson t";

    @Override
    public Detail executeNormal(Detail detail) throws Exception {
        // Resolved once, so the person and juridical rows share the code, including a newly
        // allocated one.
        Integer cpersona = this.getCpersona(detail);

        Table table = detail.findTableByName("TPERSONA");
        if (table != null) {
            String ctipopersona=table.findRecordByNumber(0).findFieldByNameCreate("CTIPOPERSONA").getStringValue();
            String cestatuspersona=table.findRecordByNumber(0).findFieldByNameCreate("CESTATUSPERSONA").getStringValue();
            String ccategoriatrato=table.findRecordByNumber(0).findFieldByNameCreate("CCATEGORIATRATO").getStringValue();
            String ctipoidentificacion=table.findRecordByNumber(0).findFieldByNameCreate("CTIPOIDENTIFICACION").getStringValue();
            String identificacion=table.findRecordByNumber(0).findFieldByNameCreate("IDENTIFICACION").getStringValue();
            String nombrelegal=table.findRecordByNumber(0).findFieldByNameCreate("NOMBRELEGAL").getStringValue();
            TpersonKey personKey = new TpersonKey(cpersona, ApplicationDates.getDefaultExpiryTimestamp());
            Tperson person = (Tperson)Helper.getBean(Tperson.class,personKey);

            // A new person is built with type, legal name, language and identification only when
            // no current version exists; type, status and treatment category are set in both
            // cases, so existing rows are updated too.
            if(person==null){
                person=new Tperson(personKey, ApplicationDates.getInstance().getDataBaseTimestamp(), ctipopersona, nombrelegal, detail.getLanguage(), ctipoidentificacion, identificacion);
            }
            person.setCtipopersona(ctipopersona);
            person.setCestatuspersona(cestatuspersona);
            person.setCcategoriatrato(ccategoriatrato);
            Helper.saveOrUpdate(person);
        }
        table =detail.findTableByName("TJURIDICOINFORMACIONBASICA");
        if (table != null) {
            // Uses findFieldByName rather than the creating variant, so CTIPOCLIENTE must be in
            // the record.
            String ctipocliente=table.findRecordByNumber(0).findFieldByName("CTIPOCLIENTE").getStringValue();

            TbasicinformationjuridicalKey juridicalKey = new TbasicinformationjuridicalKey(cpersona, ApplicationDates.getDefaultExpiryTimestamp());
            Tbasicinformationjuridical juridical = (Tbasicinformationjuridical) Helper.getBean(Tbasicinformationjuridical.class,juridicalKey);
            if (juridical==null){
                juridical=new Tbasicinformationjuridical(juridicalKey, ApplicationDates.getInstance().getDataBaseTimestamp());
            }
            juridical.setCtipocliente(ctipocliente);
            Helper.saveOrUpdate(juridical);

            // Only client type EMI registers a transmitter id under the same person code, saved on
            // every such run.
            if(ctipocliente.compareTo("EMI")==0){
                Ttransmitterid transmitterid=new Ttransmitterid(cpersona);
                Helper.saveOrUpdate(transmitterid);
            }
        }
        return detail;
    }

    public Integer getCpersona(Detail detail) throws Exception{
        Integer cpersona=0;
        Table table = detail.findTableByName("TPERSONA");
        if (table != null){
            // The TPERSONA criterion value is cast directly to Integer.
            Criterion criterion=table.findCriterionByName("CPERSONA");
            if(criterion!=null && criterion.getValue()!=null){
               cpersona=(Integer)criterion.getValue();
            }else{
                cpersona=table.findRecordByNumber(0).findFieldByNameCreate("CPERSONA").getIntegerValue();
            }
        }else{
            // Without TPERSONA the juridical table must be present; its criterion holds text
            // parsed to an integer, e.g. "120" becomes 120.
            table =detail.findTableByName("TJURIDICOINFORMACIONBASICA");
            Criterion criterion=table.findCriterionByName("CPERSONA");
            if(criterion!=null && criterion.getValue()!=null){
                cpersona=Integer.valueOf((String)criterion.getValue());
            }else{
                cpersona=table.findRecordByNumber(0).findFieldByNameCreate("CPERSONA").getIntegerValue();
            }
        }

        // Allocation happens only when neither the criterion nor the field gave a value, e.g.
        // highest stored code 120 gives 121, read with a read-only query.
        if(cpersona==null){
            UtilHB utilHB=new UtilHB();
            utilHB.setSentence(HQL_SPERSONA);
            utilHB.setReadonly(true);
            Object object=utilHB.getObject();
            if(object!=null){
                cpersona=(Integer)object;
            }
            cpersona=cpersona+1;
        }

        return cpersona;
    }

    /**
     * Reversal has no effect here and returns the detail as received.
     */
    @Override
    public Detail executeReverse(Detail detail) throws Exception {
        return detail;
    }
}
