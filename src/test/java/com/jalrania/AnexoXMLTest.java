/*
 * Checks the XML content kept per annex of a functionary, and the helpers that turn a VMatrix into
 * repeated XML elements and back. Creating a functionary's rows gives one per catalogue annex, 46
 * here, and Update then replaces the status, user, content and update time of one of them.
 */
package com.jalrania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peltetor.util.tools.VMatrix;
import java.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AnexoXMLTest {

    @BeforeAll
    static void db() throws Exception {
        TestDb.reset();
    }

    @Test
    void keepsTheXmlContentOfEachAnnex() throws Exception {
        AnexoXML oXml = new AnexoXML();
        assertTrue(oXml.CreaAnexosFuncionario(7));
        assertTrue(oXml.Update(7, 5, "2", 40, "<R><A>1</A></R>", "<xsl/>", "", "17/12/2026 10:00"));

        AnexoXML oLista = new AnexoXML();
        assertEquals(46, oLista.GetAll(7));
        int iPos = oLista.GetPos(7, 5);
        assertEquals("2", oLista.GetEstatus(iPos));
        assertEquals(40, oLista.GetIdUsuario(iPos));
        // Annex 1 was not updated, so it keeps status "1" from its creation.
        assertEquals("1", oLista.GetEstatus(oLista.GetPos(7, 1)));

        AnexoXML oGet = new AnexoXML();
        assertTrue(oGet.Get(7, 5));
        assertFalse(new AnexoXML().Get(7, 99));
        assertEquals("<R><A>1</A></R>", oGet.GetAnexoXML());
        assertEquals("17/12/2026 10:00", oGet.GetFechaActualizacion());
    }

    @Test
    void turnsRowsIntoXmlAndBack() throws Exception {
        Vector<String> vColumnas = new Vector<>();
        vColumnas.add("Clave");
        vColumnas.add("Importe");
        VMatrix oVm = new VMatrix();
        oVm.setVMatrixNumCols(2);
        oVm.setVMatrixRow(new String[] {"A1", "10.5"});
        oVm.setVMatrixRow(new String[] {"B2", "7"});
        AnexoXML oXml = new AnexoXML();
        String sXml = oXml.getVMatrixToXml("Renglon", vColumnas, oVm);
        // Each row becomes one element named by the tag, with a child per column name, and the
        // rows are joined with no separator or enclosing root.
        assertEquals("<Renglon><Clave>A1</Clave><Importe>10.5</Importe></Renglon>"
                + "<Renglon><Clave>B2</Clave><Importe>7</Importe></Renglon>", sXml);

        VMatrix oVuelta = oXml.getXmlToVMatrix("Renglon", vColumnas, sXml);
        assertEquals(2, oVuelta.getNumRows());
        // The result is indexed column first: entry 0 holds the Clave values of both rows, so its
        // element 1 is "B2", and entry 1 holds Importe, whose element 0 is "10.5".
        assertEquals("B2", ((Vector) oVuelta.getVMatrixAll().elementAt(0)).elementAt(1));
        assertEquals("10.5", ((Vector) oVuelta.getVMatrixAll().elementAt(1)).elementAt(0));
    }
}
