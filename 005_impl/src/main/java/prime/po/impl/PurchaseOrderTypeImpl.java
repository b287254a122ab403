/*
 * Holds a purchase order (shipping address, billing address, optional comment, item list and
 * optional order date) and converts it to and from XML events. Writing splits into
 * serializeAttributes, which emits orderDate, and serializeBody, which emits the child elements in
 * the fixed order shipTo, billTo, comment, items, handing each address and the item list to the
 * serializer as a child object. Reading goes through the inner Unmarshaller that
 * createUnmarshaller binds to this instance: a numbered state machine whose callbacks all switch
 * on one state field, write the enclosing object's fields, and hand address and item content to
 * child handlers that come back at a later state. createRawValidator builds validators from one
 * Grammar cached in a static field shared by all instances.
 */
package prime.po.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.Calendar;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import prime.po.Items;
import prime.po.PurchaseOrderType;
import prime.po.USAddress;
import prime.po.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import prime.po.impl.runtime.UnmarshallableObject;
import prime.po.impl.runtime.UnmarshallingContext;
import prime.po.impl.runtime.UnmarshallingEventHandler;
import prime.po.impl.runtime.Util;
import prime.po.impl.runtime.ValidatableObject;
import prime.po.impl.runtime.XMLSerializable;
import prime.po.impl.runtime.XMLSerializer;

/**
 * 
 *         <p>Implementation
 *         of the <b>prime.po.PurchaseOrderType</b> interface.
 * 
 */
public class PurchaseOrderTypeImpl
    implements PurchaseOrderType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * These fields are the whole state: the setters store into them without checks, the serialize
     * methods read them, and Unmarshaller fills them through the enclosing instance.
     */
    protected Items _Items;
    protected Calendar _OrderDate;
    protected String _Comment;
    protected USAddress _BillTo;
    protected USAddress _ShipTo;
    /**
     * Static, so one deserialized Grammar is shared by every instance once createRawValidator has
     * run.
     */
    private static Grammar schemaFragment;

    /**
     * Returns the same class object as getPrimaryInterface.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return prime.po.PurchaseOrderType.class;
    }

    public final static Class version = JAXBVersion.class;

    /**
     * 
     *                         Order item list
     *                     
     * 
     * @return
     *     possible object is
     *     {@link Items}
     */
    public Items getItems() {
        return _Items;
    }

    /**
     * Sets the value of field 'items'.
     * 
     * @param items
     *     the new value of field 'items'.
     */
    public void setItems(Items items) {
        _Items = items;
    }

    /**
     * 
     *                             Date, in ISO 8601 format
     *                     
     * 
     * @return
     *     possible object is
     *     {@link Calendar}
     */
    public Calendar getOrderDate() {
        return _OrderDate;
    }

    /**
     * Sets the value of field 'orderDate'.
     * 
     * @param orderDate
     *     the new value of field 'orderDate'.
     */
    public void setOrderDate(Calendar orderDate) {
        _OrderDate = orderDate;
    }

    /**
     * 
     *                         Comment
     *                     
     * 
     * @return
     *     possible object is
     *     {@link String}
     */
    public String getComment() {
        return _Comment;
    }

    /**
     * Sets the value of field 'comment'.
     * 
     * @param comment
     *     the new value of field 'comment'.
     */
    public void setComment(String comment) {
        _Comment = comment;
    }

    /**
     * 
     *                         Billing address
     *                     
     * 
     * @return
     *     possible object is
     *     {@link USAddress}
     */
    public USAddress getBillTo() {
        return _BillTo;
    }

    /**
     * Sets the value of field 'billTo'.
     * 
     * @param billTo
     *     the new value of field 'billTo'.
     */
    public void setBillTo(USAddress billTo) {
        _BillTo = billTo;
    }

    /**
     * 
     *                         Shipping address.
     *                     
     * 
     * @return
     *     possible object is
     *     {@link USAddress}
     */
    public USAddress getShipTo() {
        return _ShipTo;
    }

    /**
     * Sets the value of field 'shipTo'.
     * 
     * @param shipTo
     *     the new value of field 'shipTo'.
     */
    public void setShipTo(USAddress shipTo) {
        _ShipTo = shipTo;
    }

    /**
     * Each call builds a new handler tied to this instance, so unmarshalled values overwrite this
     * object's fields rather than creating a new order.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new PurchaseOrderTypeImpl.Unmarshaller(context);
    }

    /**
     * Emits the child elements in schema order: shipTo, billTo, an optional comment, then items;
     * Unmarshaller expects the same order when reading.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Every child element follows the same sequence: namespace URIs before endNamespaceDecls,
        // attributes before endAttributes, and the body last, so declarations and attributes are
        // complete before any content is written.
        context.startElement("", "shipTo");
        // The cast requires any non-null USAddress stored through setShipTo to also implement
        // JAXBObject; otherwise this line throws ClassCastException.
        context.childAsURIs(((JAXBObject) _ShipTo), "ShipTo");
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject) _ShipTo), "ShipTo");
        context.endAttributes();
        context.childAsBody(((JAXBObject) _ShipTo), "ShipTo");
        context.endElement();
        context.startElement("", "billTo");
        context.childAsURIs(((JAXBObject) _BillTo), "BillTo");
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject) _BillTo), "BillTo");
        context.endAttributes();
        context.childAsBody(((JAXBObject) _BillTo), "BillTo");
        context.endElement();
        // Comment is the only optional element here; a null _Comment writes nothing, while shipTo,
        // billTo and items are always written.
        if (_Comment!= null) {
            context.startElement("", "comment");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_Comment, "Comment");
            } catch (Exception e) {
                // A failure while writing the text goes to Util.handlePrintConversionException
                // with this object and the serializer; if that call returns, endElement still
                // closes the element.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        context.startElement("", "items");
        context.childAsURIs(((JAXBObject) _Items), "Items");
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject) _Items), "Items");
        context.endAttributes();
        context.childAsBody(((JAXBObject) _Items), "Items");
        context.endElement();
    }

    /**
     * orderDate is the only attribute of this type, and it is skipped entirely when _OrderDate is
     * null.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (_OrderDate!= null) {
            context.startAttribute("", "orderDate");
            try {
                // DatatypeConverter.printDate turns the Calendar into the XML Schema date lexical
                // form before it is written as attribute text.
                context.text(DatatypeConverter.printDate(_OrderDate), "OrderDate");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Every element and attribute this type writes uses the empty namespace URI, so there is
     * nothing to declare here.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return prime.po.PurchaseOrderType.class;
    }

    public DocumentDeclaration createRawValidator() {
        // The fragment is deserialized on the first call only; later calls reuse the static
        // Grammar and only wrap it in a new REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize(
 "" );
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine for the purchase order content: orderDate attribute,
     * then shipTo, billTo, an optional comment and items.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------");
        }

        /**
         * Delegates to the public constructor, then overrides whatever state it set, so a handler
         * can resume partway through the sequence.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Points the machine at the enclosing object, which is where every parsed value is stored.
         */
        public Object owner() {
            return PurchaseOrderTypeImpl.this;
        }

        /**
         * Trace for an order with orderDate and shipTo: if the attribute arrives as
         * enterAttribute, the state goes 0 to 1, handleText parses the date and moves to 2, and
         * leaveAttribute moves to 3. If instead the first event is enterElement for shipTo, state
         * 0 takes orderDate from the context's attribute stack, moves to 3, and the loop then
         * matches shipTo and moves to 4.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // The loop lets a case change state and use continue to rerun the switch on the same
            // event, so pass-through states such as 0 and 9 do not swallow it; break falls out to
            // the base handler for unexpected input.
            do {
                switch (state) {
                    case  0 :
                        // orderDate may still be pending on the attribute stack when no
                        // enterAttribute arrived; eatAttribute removes it so it is not parsed
                        // twice.
                        attIdx = context.getAttribute("", "orderDate");
                        if (attIdx >= 0) {
                            parseOrderDate(context.eatAttribute(attIdx));
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        // Names are compared with ==, which matches only when the incoming strings
                        // are the same instances as these literals, for example interned ones.
                        if (("shipTo" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        // When the shipTo element carries a country attribute, it is consumed, and
                        // the same event is resent to whatever handler the context reports as
                        // current afterwards.
                        attIdx = context.getAttribute("", "country");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        if (("name" == ___local)&&("" == ___uri)) {
                            // Without a country attribute, the first name element starts a
                            // USAddressImpl child; when it finishes, control returns here in state
                            // 5, where the closing shipTo tag is expected.
                            _ShipTo = ((USAddressImpl) spawnChildFromEnterElement((prime.po.impl.USAddressImpl.class), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  6 :
                        if (("billTo" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return ;
                        }
                        break;
                    case  7 :
                        attIdx = context.getAttribute("", "country");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        if (("name" == ___local)&&("" == ___uri)) {
                            // Same as shipTo, but the child returns in state 8 so that the closing
                            // billTo tag is matched next.
                            _BillTo = ((USAddressImpl) spawnChildFromEnterElement((prime.po.impl.USAddressImpl.class), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  9 :
                        if (("comment" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        // comment is optional; any other element moves to state 12 and is retried
                        // there as items.
                        state = 12;
                        continue;
                    case  12 :
                        if (("items" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        break;
                    case  13 :
                        if (("item" == ___local)&&("" == ___uri)) {
                            // Item list content is delegated when the first item element arrives;
                            // the ItemsImpl child returns in state 14, where the closing items tag
                            // is expected.
                            _Items = ((ItemsImpl) spawnChildFromEnterElement((prime.po.impl.ItemsImpl.class), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  15 :
                        // State 15 means the order is complete, so any further event goes back to
                        // the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while (true);
        }

        private void parseOrderDate(String value) throws SAXException {
            try {
                // Whitespace is collapsed before parsing, so leading and trailing spaces around
                // the date do not fail the parse; on failure the exception goes to
                // handleParseConversionException and _OrderDate keeps its earlier value.
                _OrderDate = DatatypeConverter.parseDate(WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Closing tags for shipTo, billTo, comment and items each pop the attributes pushed when
         * the element opened, keeping the context's attribute stack balanced.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "orderDate");
                        if (attIdx >= 0) {
                            parseOrderDate(context.eatAttribute(attIdx));
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    case  4 :
                        attIdx = context.getAttribute("", "country");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  5 :
                        if (("shipTo" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  7 :
                        attIdx = context.getAttribute("", "country");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  8 :
                        if (("billTo" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  9 :
                        // Reaching the end of an enclosing element in state 9 means no comment
                        // came, so the machine moves to 12 and retries the event there.
                        state = 12;
                        continue;
                    case  11 :
                        if (("comment" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  14 :
                        if (("items" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  15 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * In state 0, only orderDate moves on to state 1 to await its value; any other attribute
         * moves to 3 and is retried there.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  0 :
                        if (("orderDate" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    case  4 :
                        if (("country" == ___local)&&("" == ___uri)) {
                            // Here the country attribute starts the USAddressImpl child directly,
                            // with the same return state 5 used by the name path.
                            _ShipTo = ((USAddressImpl) spawnChildFromEnterAttribute((prime.po.impl.USAddressImpl.class), 5, ___uri, ___local, ___qname));
                            return ;
                        }
                        break;
                    case  7 :
                        if (("country" == ___local)&&("" == ___uri)) {
                            _BillTo = ((USAddressImpl) spawnChildFromEnterAttribute((prime.po.impl.USAddressImpl.class), 8, ___uri, ___local, ___qname));
                            return ;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue;
                    case  15 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * State 2 waits for the end of the orderDate attribute whose value handleText has just
         * parsed.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "orderDate");
                        if (attIdx >= 0) {
                            parseOrderDate(context.eatAttribute(attIdx));
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    case  2 :
                        if (("orderDate" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "country");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  7 :
                        attIdx = context.getAttribute("", "country");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue;
                    case  15 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * Only states 1 and 10 take the text as a value; the default case drops text in every
         * other state, such as whitespace between elements.
         */
        public void handleText(String value)
            throws SAXException
        {
            int attIdx;
            try {
                do {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "orderDate");
                            if (attIdx >= 0) {
                                parseOrderDate(context.eatAttribute(attIdx));
                                state = 3;
                                continue;
                            }
                            state = 3;
                            continue;
                        case  1 :
                            // Text in state 1 is the orderDate attribute's value, seen between
                            // enterAttribute and leaveAttribute.
                            parseOrderDate(value);
                            state = 2;
                            return ;
                        case  4 :
                            attIdx = context.getAttribute("", "country");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            // Text inside shipTo or billTo that arrives before any country
                            // attribute or name element is dropped.
                            return ;
                        case  7 :
                            attIdx = context.getAttribute("", "country");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            return ;
                        case  9 :
                            state = 12;
                            continue;
                        case  10 :
                            // Text inside the comment element; state 11 then waits for the closing
                            // comment tag.
                            parseComment(value);
                            state = 11;
                            return ;
                        case  15 :
                            revertToParentFromText(value);
                            return ;
                        default:
                            return ;
                    }
                } while (true);
            } catch (RuntimeException e) {
                // Runtime failures from any case, including the parse helpers, are reported with
                // the text that caused them instead of escaping the callback.
                handleUnexpectedTextException(value, e);
                return ;
            }
        }

        /**
         * Unlike orderDate, the comment is stored exactly as received, with no whitespace
         * processing.
         */
        private void parseComment(String value)
            throws SAXException
        {
            try {
                _Comment = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
