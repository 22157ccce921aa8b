/*
 * Rebuilds a server certificate chain from the leaf up to a trusted root, using a TrustRootIndex
 * to find trusted issuers and signature checks to link the other presented certificates. Each step
 * extends the result from its last certificate with either a trusted root or a presented
 * certificate that signed it, and a self-signed trusted root ends the chain. A chain that never
 * reaches a trusted certificate, or that needs more than nine steps, is rejected with
 * SSLPeerUnverifiedException.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertChainCleaner extends AppContextHolder {
   public final TrustRootIndex trustRootIndex;

   public CertChainCleaner(TrustRootIndex trustRootIndex) {
      this.trustRootIndex = trustRootIndex;
   }

   /**
    * Two cleaners are equal when their trust root indexes are equal, and hashCode agrees with
    * this.
    */
   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         return other instanceof CertChainCleaner && ((CertChainCleaner)other).trustRootIndex.equals(this.trustRootIndex);
      }
   }

   @Override
   public final int hashCode() {
      return this.trustRootIndex.hashCode();
   }

   @Override
   public final List cleanChain(String hostname, List chain) throws SSLPeerUnverifiedException {
      ArrayDeque deque = new ArrayDeque(chain);
      ArrayList resultList = new ArrayList();
      // The first certificate is taken as the leaf; an empty chain makes removeFirst throw
      // NoSuchElementException.
      resultList.add(deque.removeFirst());
      boolean signedByKnownRoot = false;

      for(int c = 0; c < 9; ++c) {
         X509Certificate toVerify = (X509Certificate)CommonUtils.getFromEnd(resultList, 1);
         X509Certificate trustedCert = this.trustRootIndex.findTrustedRoot(toVerify);
         if (trustedCert != null) {
            // When the leaf is itself the trusted root it is not added a second time.
            if (resultList.size() > 1 || !toVerify.equals(trustedCert)) {
               resultList.add(trustedCert);
            }

            // A self-signed trusted certificate ends the chain.
            if (this.verifySignedBy(trustedCert, trustedCert)) {
               return resultList;
            }

            // Once a trusted but not self-signed certificate is reached, running out of issuers
            // later returns the chain instead of throwing.
            signedByKnownRoot = true;
         } else {
            Iterator iterator = deque.iterator();

            while(true) {
               if (!iterator.hasNext()) {
                  if (!signedByKnownRoot) {
                     throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                  }

                  return resultList;
               }

               X509Certificate caCert = (X509Certificate)iterator.next();
               if (this.verifySignedBy(toVerify, caCert)) {
                  // Removing the matched certificate keeps it from being matched again in a later
                  // step.
                  iterator.remove();
                  resultList.add(caCert);
                  break;
               }
            }
         }
      }

      throw new SSLPeerUnverifiedException("Certificate chain too long: " + resultList);
   }

   private boolean verifySignedBy(X509Certificate toVerify, X509Certificate caCert) {
      // The issuer and subject names are compared first, so the signature is verified only for a
      // possible issuer.
      if (!toVerify.getIssuerDN().equals(caCert.getSubjectDN())) {
         return false;
      } else {
         try {
            toVerify.verify(caCert.getPublicKey());
            return true;
         } catch (GeneralSecurityException e) {
            return false;
         }
      }
   }
}
