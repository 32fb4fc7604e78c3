/*
 * Implements the FLATTENXML string function: the first parameter goes to one flattener shared by
 * every instance, the remaining parameters are passed as options, and fewer than two parameters
 * raise an error.
 */
package DalleNia;

public class FlattenXmlFunction extends FunctionBase implements StringFunction {

  private final static XmlFlattener xmlFlattener = new XmlFlattener();

  public String invoke(String[] parameters) throws FunctionException {
    if (parameters.length < 2) {
      throw FunctionErrors.create("FLATTENXML",
              "You must set at least two parameters.", new Object[0]);
    }
    // Copies every parameter after the first, in order, so [xml, a, b] yields options [a, b].
    String[] optionParams = new String[parameters.length - 1];
    for (int i = 1; i < parameters.length; i++)
      optionParams[i - 1] = parameters[i];

    return xmlFlattener.flatten(parameters[0], optionParams);
  }
}
