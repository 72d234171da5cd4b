/*
 * Loads one parameter from a fixed position in a JavaScript array on a device page. The element
 * comes from the communicator's arrays, has its enclosing character stripped and is converted to
 * T. Loading counts as possible when the factory says the array's page can be accessed for the
 * driver.
 */
package oracle.sysman.si.pdu.pojo.fwk.http;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.utils.StringUtils;
import oracle.sysman.si.pdu.pojo.fwk.PduDriver;
import oracle.sysman.si.pdu.pojo.fwk.TypeConvertor;
import oracle.sysman.si.pdu.pojo.fwk.params.ModulePhaseNumber;
import oracle.sysman.si.pdu.pojo.fwk.params.PduParamLoader;

public class JsArrayEnclosedParamLoader<T, C extends PduHttpCommunicator, F extends PduHttpCommunicatorFactory<C>>
   implements PduParamLoader<T, C, F> {

   private final PduJsArrayId inArray;

   private final int onPosition;

   /**
    * This one character is passed to StringUtils.getEnclosedValue as both the opening and the
    * closing delimiter.
    */
   private final char encloseChar;

   private final Class<F> communicatorFactoryClass;

   private final TypeConvertor<T, String> resultConvertor;

   public JsArrayEnclosedParamLoader(final PduJsArrayId inArray,
      final int onPosition, final char encloseChar,
      Class<F> communicatorFactoryClass, TypeConvertor<T, String> resultConvertor) {
      this.inArray = inArray;
      this.onPosition = onPosition;
      this.encloseChar = encloseChar;
      this.communicatorFactoryClass = communicatorFactoryClass;
      this.resultConvertor = resultConvertor;
   }

   @Override
   public T getParamValue(C communicator, ModulePhaseNumber ignore)
      throws FetchletException {

      String[] array = communicator.getJsArray(inArray);
      // A null array, or a position past its end, gives null rather than an error, so a short
      // array reads as a missing value. The module phase argument is not used.
      if (array != null && array.length > onPosition) {
         return resultConvertor.convert(StringUtils.getEnclosedValue(array[onPosition],
            encloseChar, encloseChar));
      } else {
         return null;
      }
   }

   @Override
   public Class<F> getCommunicatorFactoryClass() {
      return communicatorFactoryClass;
   }

   @Override
   public boolean isPossibleToLoad(F communicatorFactory, PduDriver driver) {
      return communicatorFactory.canPageBeAccessed(inArray.getOnPage(), driver);
   }
}
