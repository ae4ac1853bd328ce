/*
 * Declares three parameterless callbacks for sending requests to the service.
 */
package svv.bil24.mskd.service;

public interface ServiceConnectorListener
{
    void sendToServiceWakeup();
    void sendToServiceGT();
    void sendToServiceGTPause();
}
